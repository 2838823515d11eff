package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * How the SDK runs in this app (single process, game mode), whether its user is logged in, and
 * the splash and launch callbacks the app registered.
 */
public class AppModeManager {
    private static final AppModeManager INSTANCE = new AppModeManager();
    /**
     * Copy-on-write, so callbacks can be added while another thread walks the list.
     */
    private final List<RequestInfo2> launchCallbacks = new CopyOnWriteArrayList<>();
    private boolean singleProcess;
    private boolean gameApi;
    private WeakReference<Activity> currentActivity;
    private SplashPage splashPage;

    public static AppModeManager getInstance() {
        return INSTANCE;
    }

    public void setup(boolean singleProcess, boolean gameApi) {
        this.singleProcess = singleProcess;
        this.gameApi = gameApi;
    }

    /** The SDK's user is logged in while a token is kept. */
    public boolean isLoggedIn() {
        return SceneAdSdk.hasToken();
    }

    public void attachSplash(Activity activity, SplashPage splashPage) {
        this.splashPage = splashPage;
        handleActivity(activity);
    }

    public void handleActivity(Activity activity) {
        // Held weakly, so remembering the latest activity doesn't keep it from being collected.
        currentActivity = new WeakReference<>(activity);
    }

    public void onActivityReady(Activity activity) {
        handleActivity(activity);
    }

    public boolean registerLaunchCallback(RequestInfo2 callback) {
        // A null callback is refused and gives false. A duplicate is added again, because the
        // list's add always returns true.
        return callback != null && launchCallbacks.add(callback);
    }
}

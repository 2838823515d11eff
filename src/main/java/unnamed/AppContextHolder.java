/*
 * A process-wide singleton filled by init(Application), which also stores the app in
 * AppContextHolder2 and initializes AppContext2; the build settings object exists from class load,
 * whether or not init has run.
 */
package unnamed;

import android.app.Application;

/** Holds the running app: its context and its build settings. The Application sets it first thing. */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private final BuildProperties settings = new BuildProperties();
    private AppContext appContext;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same singleton as getInstance().
     */
    public static AppContextHolder get() {
        return INSTANCE;
    }

    /**
     * Static shortcut to the stored app; before init runs, appContext is null and this throws
     * NullPointerException.
     */
    public static Application getApplication() {
        return INSTANCE.appContext.getApplicationContext();
    }

    /**
     * A second call replaces the stored AppContext and the AppContextHolder2 value.
     */
    public static void init(Application application) {
        INSTANCE.appContext = new AppContext(application);
        AppContextHolder2.appContext = application;
        AppContext2.init(application);
    }

    public AppContext getAppContext() {
        return appContext;
    }

    public BuildProperties getSettings() {
        return settings;
    }

    /** The running app's context. */
    public static final class AppContext {

        private final Application application;

        AppContext(Application application) {
            this.application = application;
        }

        public Application getApplicationContext() {
            return application;
        }
    }
}

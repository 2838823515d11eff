/*
 * Counts resumed activities through the lifecycle callbacks, and the app is in the foreground
 * while the count is above zero. It sees only the events that follow its registration with the
 * Application, and only resume and pause change the count.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Whether an activity of the app is in the foreground. */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static final ForegroundTracker INSTANCE = new ForegroundTracker();
    /**
     * Rises on each resume and falls on each pause: A resumes (1), B resumes (2), A pauses (1), so
     * the app is still in the foreground.
     */
    private int resumed;

    public static ForegroundTracker getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return resumed > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed--;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

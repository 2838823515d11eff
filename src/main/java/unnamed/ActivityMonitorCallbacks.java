/*
 * Life-cycle callbacks that log the creation, resumption and destruction of each activity by its
 * simple class name, and ignore the other events.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Logs the activities' life cycle when the SDK's life-cycle monitor is on. */
public class ActivityMonitorCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * All three logged events share this tag, so they can be filtered together.
     */
    private static final String TAG = "ygsdk_LIFECYCLE";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        YgLog.debug(TAG, "created " + activity.getClass().getSimpleName());
    }

    /**
     * Started, paused, stopped and save-state events are not logged.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        YgLog.debug(TAG, "resumed " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        YgLog.debug(TAG, "destroyed " + activity.getClass().getSimpleName());
    }
}

/*
 * Counts started activities through one lifecycle callback registered on the SDK's application;
 * started rises on each start and falls on each stop, so zero means no activity is started.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tracks whether the app is in the background (no activity started). */
public class BackgroundMonitor {
    /**
     * The number of activities started and not yet stopped; init() resets it to zero without
     * touching the registration.
     */
    private static int started;
    private static boolean registered;

    public static void init() {
        started = 0;
    }

    /**
     * Synchronized with the registered flag so that repeated calls register the callback only
     * once; SceneAdSdk must already hold the application.
     */
    public static synchronized void start() {
        if (registered) {
            return;
        }
        registered = true;
        SceneAdSdk.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}

/*
 * Counts the app's started activities so that the first start after none were started makes
 * PreLoader fill its fallback pool. init() registers one set of activity callbacks on the SDK's
 * Application, and those callbacks share the static counter.
 */
package com.talratra.guang.adcore.core.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import unnamed.PreLoader;
import unnamed.SceneAdSdk;
import unnamed.YgLog;

/** Watches the app's process coming to the foreground: the bottom pool then fills again. */
public class ProcessLifecycleObserver {
    /**
     * Set by the first init(). init() is synchronized, so later calls return early and the
     * callbacks are never registered twice.
     */
    private static boolean registered;
    /**
     * Number of activities started and not yet stopped. Zero means no activity of the app is
     * visible.
     */
    private static int started;

    public static synchronized void init() {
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
                // The post-increment tests the old value, so only a move from 0 to 1 counts. For
                // example, A starting moves 0 to 1 and fills the pool, and B starting moves 1 to 2
                // and does nothing. Both stopping brings the count back to 0, and A starting again
                // moves 0 to 1 and fills again.
                if (started++ == 0) {
                    YgLog.debug("ygsdk_PROCESS", "进入前台");
                    PreLoader.getInstance().startFillFallbackPool();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Each stop undoes one start, so the count returns to zero once every activity is
                // stopped.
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

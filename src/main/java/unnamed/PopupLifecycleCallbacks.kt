/*
 * Watches activity lifecycles and offers the OverlayController popup each time an activity
 * resumes; every other callback does nothing. It only takes effect once passed to
 * Application.registerActivityLifecycleCallbacks.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.syvetor.basis.base.activity.BaseTitleBarActivity

class PopupLifecycleCallbacks(
    private val popupManager: OverlayController
) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // canShow is checked first. Failing that, a BaseTitleBarActivity whose class name contains
        // the decoded text, ignoring case, gets the popup without going through canShow.
        if (popupManager.canShow(activity)) {
            popupManager.show(activity)
        } else if (activity is BaseTitleBarActivity &&
            activity.javaClass.name.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            ) {
            popupManager.show(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}

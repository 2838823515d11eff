/*
 * Wraps one exposure runnable in a swappable scheduling strategy; the runnable passes the activity
 * from manager.ll1l11l to manager.lIii1i, skipping null.
 */
package unnamed

import android.app.Activity
import com.bytedance.applog.exposure.ViewExposureManager
import com.bytedance.bdtracker.p0

class ExposureController(val manager: ViewExposureManager) {

    val exposureRunnable = Runnable {
        val activity: Activity? = manager.ll1l11l()
        if (activity != null) {
            manager.lIii1i(activity)
        }
    }

    var strategy: DelayedTaskBase = DelayedCheckRunner(exposureRunnable)

    /**
     * Any mode other than THROTTLE, null included, restores DelayedCheckRunner, the initial
     * strategy.
     */
    fun setExposureMode(mode: p0?) {
        when (mode) {
            p0.THROTTLE -> {
                strategy = ThrottledTask(exposureRunnable)
            }
            else -> {
                strategy = DelayedCheckRunner(exposureRunnable)
            }
        }
    }
}

/*
 * Bundles what launching a DoKitView needs: the activity defaults to the current top activity,
 * read anew at each construction and possibly null, and the mode defaults to single instance.
 */
package unnamed

import com.didichuxing.doraemonkit.kit.core.DoKitView
import android.app.Activity
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.didichuxing.doraemonkit.kit.core.DoKitViewLaunchMode

data class DokitIntent(
        var targetClass: Class<out DoKitView>,
        var activity: Activity? = ActivityUtils.getTopActivity(),
        var bundle: Bundle? = null,
        var tag: String = "",
        var mode: DoKitViewLaunchMode = DoKitViewLaunchMode.SINGLE_INSTANCE
)

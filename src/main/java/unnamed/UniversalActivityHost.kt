/*
 * Base for a tool entry built on ViewClickListener, with fixed defaults of an empty name, no
 * dismissal and sort order 9; subclasses override the open members to customise it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.didichuxing.doraemonkit.kit.core.BaseFragment

abstract class UniversalActivityHost : ViewClickListener {

    var enabled: Boolean = true

    open fun getName(): String {
        return ""
    }

    fun getActivity(): Activity? {
        return null
    }

    open fun isDismissable(): Boolean {
        return false
    }

    /**
     * Delegates to the interface default, so the behaviour matches ViewClickListener unless a
     * subclass overrides it.
     */
    override fun shouldHandleActivity(activity: Activity): Boolean {
        return super.shouldHandleActivity(activity)
    }

    override fun getSortOrder(): Int {
        return 9
    }

    @Deprecated("")
    override fun onClick(context: Context?) {
        super.onClick(context)
    }

    fun startUniversalActivity(
        fragmentClass: Class<out BaseFragment>,
        context: Context?,
        bundle: Bundle? = null,
        isSystemFragment: Boolean = false
    ) {
    }
}

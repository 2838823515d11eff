/*
 * Checks whether a fragment can still be used, treating as unavailable a null fragment, one
 * without an activity, one whose activity is destroyed, or one that is detached or not added.
 */
package unnamed

import androidx.fragment.app.Fragment

object FragmentUtils {
    // 返回 true 表示 fragment 为空、未附着、未添加或其 Activity 已销毁
    @JvmStatic
    fun isFragmentUnavailable(self: Fragment, exposureFragment: Fragment?): Boolean {
        if (exposureFragment != null) {
            val activity = exposureFragment.activity
            if (activity != null) {
                if (activity.isDestroyed) {
                    return true
                }
                if (exposureFragment.isDetached || !exposureFragment.isAdded) {
                    return true
                }
                return false
            }
        }
        // Reached when the fragment or its activity is null.
        return true
    }
}

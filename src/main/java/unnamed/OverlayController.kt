/*
 * Contract for an activity-bound overlay: attach, show by position or tag, hide and release;
 * onPageChange and refresh default to no-ops, so implementers need not override them.
 */
package unnamed

import android.app.Activity

interface OverlayController {
    fun showAt(x: Int, y: Int, tag: String)

    fun attach(activity: Activity)
    fun detach(activity: Activity)
    fun show(activity: Activity)
    fun hide()

    /** The page shown under the overlay changed to [pageName]. */
    fun onPageChange(activity: Activity, pageName: String) {}


    fun showWithTag(activity: Activity, tag: String)
    fun removeTag(tag: String)

    fun release()
    fun isShowing(): Boolean
    fun canShow(activity: Activity): Boolean
    // 余额等数据变了，让浮窗里的页面刷新
    fun refresh() {}
}

/*
 * Abstract dialog base with a fixed animation style, holding an optional touch listener and
 * nullable touch-up and touch-move callbacks for others to set.
 */
package unnamed

import android.app.Activity

import com.syvetor.drama.R

/**
 * 持有触摸相关回调的弹窗基类
 */
abstract class TouchEventDialog(activity: Activity) :
    NavBarDialog(activity, R.style.drama_common_animation_dialog2) {

    var touchListener: UserProfile? = null

    var touchUpCallback: ((IntArray?, IntArray?) -> Unit)? = null

    var touchMoveCallback: ((IntArray?, IntArray?) -> Unit)? = null

}

/*
 * Returns a view's window position and size as [x, y, width, height], or null if either side is
 * zero.
 */
package unnamed

import android.view.View

/**
 * describe: 获取视图在窗口中的位置和尺寸
 *
 */
object ViewBoundsHelper {

    fun getBoundsInWindow(view: View): IntArray? {
        val location = IntArray(2)
        if (view.width > 0 && view.height > 0) {
            view.getLocationInWindow(location)
            // For example, a 100x50 view at (10, 20) gives [10, 20, 100, 50].
            val boundsRect = IntArray(4)
            boundsRect[0] = location[0]
            boundsRect[1] = location[1]
            boundsRect[2] = view.width
            boundsRect[3] = view.height
            return boundsRect
        }
        return null
    }
}

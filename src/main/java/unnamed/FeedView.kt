/*
 * Contract for a view that can refresh, receive touches at coordinates, and be destroyed.
 */
package unnamed

import android.view.View

interface FeedView {
    fun refresh()

    fun dispatchTouch(x:Float,y:Float)

    fun getView():View
    fun destroy()

}

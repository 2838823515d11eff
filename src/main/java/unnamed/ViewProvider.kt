/*
 * Supplies a View on request; getView may return null.
 */
package unnamed

import android.view.View

// 视图提供者
interface ViewProvider {
    fun getView(): View?

}

/*
 * Contract for a fragment-backed page: refresh, scroll, seek, back-press checks, current drama
 * index and teardown.
 */
package unnamed

import androidx.fragment.app.Fragment

interface AdViewResult {
    fun scrollToTop()
    fun refresh()
    fun backRefresh()
    fun canBackPress(): Boolean
    fun getFragment(): Fragment?
    fun seekTo(index: Int, position: Long)

    fun setCurrentDramaIndex(index: Int)
    fun getCurrentDramaIndex(): Int

    fun destroy()
}

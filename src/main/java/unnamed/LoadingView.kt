/*
 * Contract for a view that shows or hides loading and reports an integer top.
 */
package unnamed

interface LoadingView {
    /**
     * 展示加载loading
     */
    fun showLoading()

    /**
     * 隐藏加载loading
     */
    fun hideLoading()

    fun getDramaDataTop(): Int
}

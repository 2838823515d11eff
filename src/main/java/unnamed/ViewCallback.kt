package unnamed

/**
 * TabView的回调接口
 *
 */
interface ViewCallback {
    /**
     * 当前的view请求完成,可以用这个view进行一些操作
     * @param tabView 请求到的view
     */
    fun onViewReady(tabView: TabView?)
}

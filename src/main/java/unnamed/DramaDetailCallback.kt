/*
 * Callbacks for a drama detail page: building an event adapter, close clicks, and detail or ad
 * results.
 */
package unnamed

/**
 * 声明: 剧集详情页面回调
 */

interface DramaDetailCallback {


    fun requestDramaDetailOnIGZDPDramaListener(dramaEpisodeInfo: DramaEpisodeInfo): DramaEventAdapter

    fun closeOnClick()

    fun requestDramaDetailResult(dramaEpisodeInfo: DramaEpisodeInfo?)

    fun requestDramaDetailResultDpWidget(adViewResult: AdViewResult)
}

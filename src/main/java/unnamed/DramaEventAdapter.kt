/*
 * Provides an abstract base for ad event callbacks in which every hook has an empty default, or
 * returns false for shouldInterceptAd, so a subclass overrides only the events it handles. Most
 * hooks take an optional extra-info map, and shouldInterceptAd is the only hook that returns a
 * value.
 */
package unnamed

/**
 * 广告事件监听器适配器
 * 提供空实现，方便使用者只重写需要的方法
 */
abstract class DramaEventAdapter {
    /**
     * Passed to onAdRequested together with the request and its extra info.
     */
    interface DramaRewardListener {
        fun onDramaRewardArrived()
    }

    /**
     * 展示广告
     */
    open fun onAdShow(extInfo: Map<String?, Any?>?) {}

    /**
     * 点击广告
     */
    open fun onAdClick(extInfo: Map<String?, Any?>?) {}

    /**
     * 关闭广告
     */
    open fun onAdClose(extInfo: Map<String?, Any?>?) {}

    open fun onAdDismiss() {}

    open fun onAdListLoaded(notice: List<Map<String?, Any?>?>?) {}

    open fun onAdRequested(
        request: AdRequest?,
        onDramaRewardListener: DramaRewardListener?, extInfo: Map<String?, Any?>?
    ) {
    }

    open fun onAdError(errCode: Int, errMsg: String?, extInfo: Map<String?, Any?>?) {}

    /**
     * 领取成功
     */
    open fun onAdReward(extInfo: Map<String?, Any?>?) {}

    /**
     * 视频播放完成
     */
    open fun onAdVideoComplete(extInfo: Map<String?, Any?>?) {}

    /**
     * 任务状态变更
     */
    open fun onAdStatusChanged(status: Int, extInfo: Map<String?, Any?>?) {}

    open fun onAdExpose(extInfo: Map<String?, Any?>?) {}

    /**
     * 拦截广告
     */
    open fun shouldInterceptAd(
        request: AdRequest?,
        loadCode: Int,
        extInfo: Map<String?, Any?>?
    ): Boolean {
        // Defaults to false, so no ad is intercepted unless a subclass overrides this.
        return false
    }

    /**
     * 播放进度回调
     * @param progress
     * @param currentPlayTimeMs 当前播放到达毫秒级timestamp时间
     */
    open fun onAdProgress(progress: Int, currentPlayTimeMs: Long) {}
}

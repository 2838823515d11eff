/*
 * Bridges the SDK's drama player listener to a DramaEventAdapter supplied by the caller. Each SDK
 * callback is forwarded to one adapter method, with its ext map passed through unchanged. Dramas
 * are first converted with DramaConverter, and the SDK's reward callback is wrapped in
 * DramaRewardCallbackAdapter. As a result, the adapter receives AdRequest and its own reward
 * listener type rather than SDK objects.
 */
package com.hh.pangle.loader

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.IDPDramaListener
import unnamed.DramaEventAdapter

class DramaListenerAdapter(private val listener: DramaEventAdapter) :
    IDPDramaListener() {

    // 当需要展示广告时
    override fun showAdIfNeeded(
        dpDrama: DPDrama?,
        callback: Callback?,
        ext: Map<String?, Any?>?
    ) {
        // Conversion returns null only when the SDK passes a null drama, so the adapter must
        // accept a null source.
        val source = DramaLoader.DramaConverter.toDrama(dpDrama)
        listener.onAdRequested(
            source,
            DramaRewardCallbackAdapter(callback),
            ext
        )
    }

    // 视频播放完成
    override fun onDPVideoCompletion(ext: Map<String?, Any?>?) {
        listener.onAdExpose(ext)
    }

    // 请求失败
    override fun onDPRequestFail(code: Int, msg: String?, ext: Map<String?, Any?>?) {
        listener.onAdError(code, msg, ext)
    }

    // 视频继续播放
    override fun onDPVideoContinue(ext: Map<String?, Any?>?) {
        listener.onAdVideoComplete(ext)
    }

    // 视频播放结束
    override fun onDPVideoOver(ext: Map<String?, Any?>?) {
        listener.onAdShow(ext)
    }

    // 视频暂停
    override fun onDPVideoPause(ext: Map<String?, Any?>?) {
        listener.onAdClick(ext)
    }

    // 视频播放
    override fun onDPVideoPlay(ext: Map<String?, Any?>?) {
        listener.onAdReward(ext)
    }

    // 页面滑动事件
    override fun onDPPageChange(position: Int, ext: Map<String?, Any?>?) {
        listener.onAdStatusChanged(position, ext)
    }

    // 关闭事件
    override fun onDPClose() {
        listener.onAdDismiss()
    }

    // 进度拖动
    override fun onDPSeekTo(position: Int, time: Long) {
        listener.onAdProgress(position, time)
    }

    // 请求开始
    override fun onDPRequestStart(ext: Map<String?, Any?>?) {
        listener.onAdClose(ext)
    }

    // 请求成功
    override fun onDPRequestSuccess(ext: List<Map<String?, Any?>?>?) {
        listener.onAdListLoaded(ext)
    }

    // 拦截判断
    override fun isNeedBlock(dpDrama: DPDrama?, position: Int, ext: Map<String?, Any?>?): Boolean {
        // The Boolean comes straight from the adapter. The drama arrives converted, or as null
        // when the SDK gives none.
        return listener.shouldInterceptAd(
            DramaLoader.DramaConverter.toDrama(dpDrama),
            position,
            ext
        )
    }
}

/*
 * Watch-video choice of the double-it dialog: reports the amount through the close listener, then
 * starts the video.
 */
package com.syvetor.drama.play

/** 翻倍弹窗看视频回调 */
class FanliWatchVideoCallback(private val view: RadarRedPacketsView, val addBalance: String): () -> Unit {

    override fun invoke() {
        view.onCloseCallback?.invoke(addBalance)
        view.startWatchVideo()
    }

}

/*
 * On closing the double-it dialog, resumes the paused cirque and reports the amount as the prize.
 */
package com.syvetor.drama.play

/** 翻倍弹窗关闭回调 */
class FanliCloseCallback(private val view: RadarRedPacketsView, val addBalance: String): () -> Unit {

    override fun invoke() {
        view.resumeCirque()
        view.onPrizeCallback?.invoke(addBalance)
    }
}

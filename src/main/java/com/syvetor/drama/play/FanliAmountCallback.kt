/*
 * Handles the rebate amount by wiring close and watch-video callbacks that carry it into the
 * double-it dialog, then notifies the listener and shows the dialog.
 */
package com.syvetor.drama.play

/** 拿到返利金额后配置并显示翻倍弹窗 */
class FanliAmountCallback(private val view: RadarRedPacketsView) : (String) -> Unit {
    override fun invoke(amount: String) {
        view.doubleItRedEnvelopeViewDialog.addBalance = amount
        view.doubleItRedEnvelopeViewDialog.closeRunnable = FanliCloseCallback(view, amount)
        view.doubleItRedEnvelopeViewDialog.watchVideoRunnable = FanliWatchVideoCallback(view, amount)
        view.onAmountCallback?.invoke(amount)
        // The cirque is paused before the dialog shows, and FanliCloseCallback resumes it.
        view.pauseCirque()
        view.doubleItRedEnvelopeViewDialog.show()
    }
}

package com.syvetor.drama.play

/** 拿到返利金额后配置并显示翻倍弹窗 */
class FanliAmountCallback(private val view: RadarRedPacketsView) : (String) -> Unit {
    override fun invoke(amount: String) {
        view.doubleItDialog.addBalance = amount
        view.doubleItDialog.closeRunnable = FanliCloseCallback(view, amount)
        view.doubleItDialog.watchVideoRunnable = FanliWatchVideoCallback(view, amount)
        view.onAmountCallback?.invoke(amount)
        view.pauseCirque()
        view.doubleItDialog.show()
    }
}

/*
 * Handles fetched balance info for a newly added amount: dims the view and animates the balance
 * from its pre-addition value, anchored at the red packet icon's window bounds.
 */
package com.syvetor.drama.play

import unnamed.NumberUtils
import unnamed.UserConfigResponse
import unnamed.ViewBoundsHelper

/** 用当前余额减去新增金额作为起始值，再播放加余额动画 */
class BalanceInfoCallback(private val view: RadarRedPacketsView, val addBalance: String) : (UserConfigResponse.BalanceInfo) -> Unit {


    override fun invoke(info: UserConfigResponse.BalanceInfo) {
        view.alpha = 0.6f
        val balanceText = info.showBalance
        // Example: a shown balance of 12.50 with addBalance 2.50 starts the animation from 10.
        var sourceBalance = NumberUtils.subtractBig(balanceText, addBalance).toString()
        val newText = NumberUtils.formatNumericString(sourceBalance)
        val rect = ViewBoundsHelper.getBoundsInWindow(view.ivRedPocket)
        view.showBalanceAddAni(newText, addBalance, rect, 8.0f)
    }
}

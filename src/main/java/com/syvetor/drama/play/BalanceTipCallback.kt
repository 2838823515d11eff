/*
 * Follows the drama URL request: passes a non-null added amount to the view's tip listener, then
 * fetches balance info to animate it.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

/** 有新增金额时拉取余额信息 */
class BalanceTipCallback(private val view: RadarRedPacketsView) : (String?) -> Unit {

    override fun invoke(addBalance: String?) {
        addBalance?.let { view.onTipCallback?.invoke(it) }
        // A null amount stops the chain here, with no tip and no fetch.
        if (addBalance != null) {
            DataCenter.getInstance().getBalanceInfo(BalanceInfoCallback(view, addBalance))
        }
    }
}

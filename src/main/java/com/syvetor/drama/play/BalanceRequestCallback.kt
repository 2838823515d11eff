/*
 * Takes the added amount and requests the drama URL with the activity type and the view's current
 * count.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

import unnamed.ActivityInfo2

class BalanceRequestCallback(private val activityInfo: ActivityInfo2, private val view: RadarRedPacketsView) : (String?) -> Unit {

    override fun invoke(addBalance: String?) {
        // A null addBalance is passed on as is, and BalanceTipCallback then does nothing.
        DataCenter.getInstance()
            .requestDramaUrl(activityInfo.activityType, view.currentCount, 0, addBalance, BalanceTipCallback(view))
    }
}

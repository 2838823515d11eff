/*
 * Invoked with an integer status: 1 requests the withdraw guide through a PreLoadDramaADispatcher,
 * 4 requests the lottery and level withdraw version, and any other value does nothing.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.datacenter.DataCenter

class DramaMainPresenterCheckPreLoadDramaA1(private val activity: Activity) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        when (p1) {
            1 -> {
                DataCenter.instance.getWithdrawGuide(PreLoadDramaADispatcher(activity))
            }

            4 -> {
                DataCenter.instance.requestLotteryAndLevelWithdrawVersion(DramaMainPresenterCheckPreLoadDramaA1_2(activity))
            }
        }
    }
}

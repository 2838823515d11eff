/*
 * Tracks the award price only when the withdraw-guide test-group check passes true; a false result
 * records nothing.
 */
package com.syvetor.drama.play

import unnamed.AnalyticsTracker
import unnamed.AwardBean

class ReceiveAwardRefreshCallback(private val awardBean: AwardBean) : (Boolean) -> Unit {

    override fun invoke(eligible: Boolean) {
        if (eligible) {
            AnalyticsTracker.trackRedPacketPrice(
                awardBean.awardPrice
            )
        }
    }
}

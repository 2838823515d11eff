/*
 * Callback for the withdraw-guide test-group check. When the result is true, it schedules tracking
 * of the held award's price on the main service's task runner; false does nothing.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager
import unnamed.AnalyticsTracker
import unnamed.AwardBean

class ReceiveAwardWithdrawCallback internal constructor(var awardBean: AwardBean):(Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            ComponentManager.getInstance().getMainService().runTask {
                AnalyticsTracker.trackRedPacketPrice(awardBean.price)
            }
        }
    }

}

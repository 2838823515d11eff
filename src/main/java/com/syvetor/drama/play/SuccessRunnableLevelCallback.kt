/*
 * Picks what follows the balance view by operating mode. Modes 4 and 5 fetch the current maximum
 * withdraw info for the profile and pass it to SuccessRunnableRefreshCallback, and any other mode
 * posts DramaEvent(1) at once.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import unnamed.DramaEvent
import unnamed.UserProfile

internal class SuccessRunnableLevelCallback(
    private val movieTicketBalanceBean: UserProfile,
    private val activity: DramaPlayActivity
) : (Int) -> Unit {

    override fun invoke(operateMode: Int) {
        // Example: mode 3 skips the lookup and ends the flow with DramaEvent(1).
        if (operateMode == 4 || operateMode == 5) {
            DataCenter.getInstance().findCurrentMaxWithdrawInfo(
                movieTicketBalanceBean,
                SuccessRunnableRefreshCallback(activity)
            )
        } else {
            EventBus.getDefault().post(DramaEvent(1))
        }
    }
}

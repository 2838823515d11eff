/*
 * Takes UserUtil's result and asks DataCenter whether the current balance can be withdrawn. The
 * withdraw-guide test number, the dialog, the profile and the activity are forwarded to
 * ReceiveAward1SuccessWithdrawCallback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import kotlin.Function2 as Callback22
import unnamed.TouchEventDialog
import unnamed.UserProfile

internal class ReceiveAward1SuccessUserCallback(
    private val movieTicketBalanceBean: UserProfile,
    private val successMovieTicketDramaDialog: TouchEventDialog,
    private val activity: DramaPlayActivity,
) : Callback22<Boolean, Int, Unit> {

    override fun invoke(needShowNewUserRedPocket: Boolean, withdrawGuideTest: Int) {
        // The answer comes back later as the hasLucky argument of the next callback.
        DataCenter.getInstance().currentBalanceCouldWithDraw(
            ReceiveAward1SuccessWithdrawCallback(
                movieTicketBalanceBean,
                withdrawGuideTest, successMovieTicketDramaDialog, activity
            )
        )
    }
}

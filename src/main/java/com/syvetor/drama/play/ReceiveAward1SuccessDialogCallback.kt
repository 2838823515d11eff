/*
 * Given the award dialog, asks UserUtil about the new-user red pocket and passes the dialog, the
 * profile and the activity on to ReceiveAward1SuccessUserCallback, which starts the chain that
 * ends in showing the dialog.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil
import unnamed.TouchEventDialog
import unnamed.UserProfile

/**
 * 收到弹窗后查询用户信息
 */
internal class ReceiveAward1SuccessDialogCallback(
    private val movieTicketBalanceBean: UserProfile,
    private val activity: DramaPlayActivity,
) : (TouchEventDialog) -> Unit {

    override fun invoke(successMovieTicketDramaDialog: TouchEventDialog) {
        UserUtil.needShowNewUserRedPocket(
            ReceiveAward1SuccessUserCallback(
                movieTicketBalanceBean,
                successMovieTicketDramaDialog, activity
            )
        )
    }
}

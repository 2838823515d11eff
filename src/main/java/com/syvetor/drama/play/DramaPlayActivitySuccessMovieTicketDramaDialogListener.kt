/*
 * Chooses which success dialog the play screen shows for a level and passes it to the callback.
 * The choice is cached in the activity's successMovieTicketDramaDialog, so later calls reuse it.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.TouchEventDialog

class DramaPlayActivitySuccessMovieTicketDramaDialogListener(
    private val activity: DramaPlayActivity,
    private val callBack: (TouchEventDialog) -> Unit,
) : (Int) -> Unit {
    override fun invoke(level: Int) {
        // Level 5 answers at once, and it falls back to dialog3 only when no dialog is cached yet.
        if (level == 5) {
            if (activity.successMovieTicketDramaDialog == null) {
                activity.successMovieTicketDramaDialog = activity.successMovieTicketDramaDialog3
            }
            callBack(activity.successMovieTicketDramaDialog!!)
        } else {
            // Other levels wait for the version request, but its result is ignored once a dialog
            // is cached.
            DataCenter.getInstance().requestLotteryAndLevelWithdrawVersion { isSuccess: Boolean, type: Int ->
                if (activity.successMovieTicketDramaDialog == null) {
                    // A failed request skips both checks and gets dialog1. User version 5 takes
                    // precedence over type 2.
                    if (isSuccess) {
                        if (DataCenter.getInstance().getUserVersion() == 5) {
                            activity.successMovieTicketDramaDialog = activity.successMovieTicketDramaDialog5
                            callBack(activity.successMovieTicketDramaDialog!!)
                            return@requestLotteryAndLevelWithdrawVersion
                        }
                        if (type == 2) {
                            activity.successMovieTicketDramaDialog = activity.successMovieTicketDramaDialog2
                            callBack(activity.successMovieTicketDramaDialog!!)
                            return@requestLotteryAndLevelWithdrawVersion
                        }
                    }
                    activity.successMovieTicketDramaDialog = activity.successMovieTicketDramaDialog1
                }
                callBack(activity.successMovieTicketDramaDialog!!)
            }
        }
    }
}

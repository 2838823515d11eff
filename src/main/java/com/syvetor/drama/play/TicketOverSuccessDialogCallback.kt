/*
 * Reacts to a boolean result. True configures and shows the drama-over dialog, and false shows the
 * movie ticket success dialog only when the balance still has tickets.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.EventBus
import unnamed.DramaEvent
import unnamed.StringDecoder
import unnamed.UserProfile

/**
 * Shows the drama-over dialog, or the ticket success dialog when tickets remain.
 */
class TicketOverSuccessDialogCallback(
    private val dramaActivity: DramaPlayActivity,
    private val movieTicketBalance: UserProfile
) : Function1<Boolean, Unit> {

    override fun invoke(bool: Boolean) {
        if (bool) {
            dramaActivity.dramaOverDramaDialog.closeRunnable = Runnable {
                EventBus.getDefault()
                    .post(DramaEvent(1))
            }
            // Both runnables are assigned before show(), so they are in place when the dialog
            // appears. The open path leaves the activity after navigating.
            dramaActivity.dramaOverDramaDialog.openRunnable = Runnable {
                ARouter.getInstance()
                    .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf())).navigation()
                dramaActivity.finish()
            }
            dramaActivity.dramaOverDramaDialog.show()
        } else {
            val ticketBalance = movieTicketBalance
            // A currMovieTicket of exactly zero returns without setting isOver or showing a
            // dialog; any other value continues.
            if (ticketBalance.currMovieTicket == 0) {
                return
            }
            // isOver is set on the same UserProfile that the dialog init and its callbacks
            // receive, so they all see it as true.
            ticketBalance.isOver = true
            dramaActivity.successMovieTicketDramaDialog(
                TicketOverSuccessDialogInit(
                    ticketBalance, dramaActivity
                )
            )
        }
    }
}

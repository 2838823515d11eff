package com.syvetor.drama.play

import unnamed.TouchEventDialog
import unnamed.UserProfile

/**
 * Configures and shows the movie ticket success dialog.
 */
class TicketOverSuccessDialogInit(
    private val movieTicketBalance: UserProfile,
    private val dramaActivity: DramaPlayActivity
) : Function1<TouchEventDialog, Unit> {


    override fun invoke(dialog: TouchEventDialog) {
        dialog.setTouchListener(movieTicketBalance)
        dialog.setTouchMoveCallback(
            TicketOverSuccessAnimCallback(
                dramaActivity,
                movieTicketBalance
            )
        )
        dialog.setTouchUpCallback(
            TicketOverSuccessDismissCallback(
                dramaActivity,
                movieTicketBalance
            )
        )
        dialog.show()
    }

}

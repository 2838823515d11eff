/*
 * Wires a TouchEventDialog to the balance profile and then shows it. The profile becomes the touch
 * listener, touchMoveCallback plays the balance animation, and touchUpCallback plays the animation
 * and then leaves the screen.
 */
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
        dialog.touchListener = movieTicketBalance
        dialog.touchMoveCallback = TicketOverSuccessAnimCallback(
                dramaActivity,
                movieTicketBalance
            )
        dialog.touchUpCallback = TicketOverSuccessDismissCallback(
                dramaActivity,
                movieTicketBalance
            )
        dialog.show()
    }

}

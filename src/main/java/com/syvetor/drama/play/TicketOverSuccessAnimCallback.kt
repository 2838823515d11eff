package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.DramaEvent
import unnamed.UserProfile

/**
 * Posts the play event and plays the ticket animation into the balance view.
 */
class TicketOverSuccessAnimCallback(private val dramaActivity: DramaPlayActivity,
                         private val movieTicketBalance: UserProfile
) : Function2<IntArray?, IntArray?, Unit> {


    override fun invoke(
        array: IntArray?, array2: IntArray?
    ) {
        EventBus.getDefault().post(DramaEvent(1))
        dramaActivity.dramaBalanceView.attach(
            dramaActivity.flAni, array, array2,
            movieTicketBalance
        )
    }

}

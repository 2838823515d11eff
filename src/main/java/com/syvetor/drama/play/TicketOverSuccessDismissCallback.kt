/*
 * Animates the ticket from the given arrays into the balance view. After a delay of 1000 it
 * navigates on the main thread to a routed page with one string extra and finishes the activity.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserProfile

/**
 * Plays the ticket animation, then navigates away and closes the activity after a delay.
 */
class TicketOverSuccessDismissCallback(
    private val dramaActivity: DramaPlayActivity,
    private val movieTicketBalance: UserProfile
) : Function2<IntArray?, IntArray?, Unit> {

    override fun invoke(array: IntArray?, array2: IntArray?) {
        dramaActivity.dramaBalanceView.attach(
            dramaActivity.flAni, array, array2,
            movieTicketBalance
        )
        // Navigation and finish run inside the delayed task, so the activity stays open while the
        // animation starts.
        ThreadUtils2.postToMainThreadDelayed(
            {
                ARouter.getInstance()
                    .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf())).navigation()
                dramaActivity.finish()
            }
            , 1000
        )
    }

}

/*
 * Handed to both touch callbacks of the award dialog. It attaches the balance view with the given
 * dice arrays and the profile, then queries the operating mode so that
 * SuccessRunnableLevelCallback can choose the next step.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import kotlin.Function2 as Callback22
import unnamed.UserProfile

internal class SuccessRunnableBalanceCallback(
    private val activity: DramaPlayActivity,
    private val movieTicketBalanceBean: UserProfile,
) : Callback22<IntArray?, IntArray?, Unit> {

    override fun invoke(diceList: IntArray?, otherDiceList: IntArray?) {
        activity.dramaBalanceView.attach(
            activity.flAni,
            diceList, otherDiceList, movieTicketBalanceBean
        )
        // The mode is queried only after attach, so the level step always follows the balance
        // view.
        OperateModeUtil.getInstance()
            .getOperateMode(SuccessRunnableLevelCallback(movieTicketBalanceBean, activity))
    }
}

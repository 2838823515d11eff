/*
 * Turns fetched balance info into the double animation. The shown balance minus addBalance gives
 * the starting figure, so a shown 12 with 2 added starts at 10, and the last argument is 1f.
 */
package com.syvetor.drama.play

import unnamed.NumberUtils
import unnamed.UserConfigResponse

class ClickDoubleViewBalanceLambda(
    private val view: DoubleItRedEnvelopeView,
    private val addBalance: String,
    private val ivRedPocketPosition: IntArray
) : ((UserConfigResponse.BalanceInfo) -> Unit) {

    override fun invoke(balanceInfo: UserConfigResponse.BalanceInfo) {
        // Balance before the doubled amount was added
        val lastBalance = NumberUtils.subtractBig(balanceInfo.showBalance, addBalance.toString()).toString()
        view.playDoubleAnimation(lastBalance, addBalance, ivRedPocketPosition, 1f)
    }
}

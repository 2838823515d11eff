/*
 * Given fetched balance info, it subtracts the added amount from the shown balance to get the
 * figure before doubling, then plays the view's double animation from there with 1f.
 */
package com.syvetor.drama.play

import unnamed.NumberUtils
import unnamed.UserConfigResponse

class DoubleItSuccessBalanceLambda(private val view: DoubleItRedEnvelopeView, private val addBalance: String, private val redPocketPosition: IntArray) : (UserConfigResponse.BalanceInfo) -> Unit {
    override fun invoke(balanceInfo: UserConfigResponse.BalanceInfo) {
        // Balance before the doubled amount was added
        val lastBalance = NumberUtils.subtractBig(balanceInfo.showBalance, addBalance).toString()
        view.playDoubleAnimation(lastBalance, addBalance, redPocketPosition, 1f)
    }
}

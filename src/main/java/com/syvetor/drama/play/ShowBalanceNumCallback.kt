/*
 * Starts the view's double animation from the captured shown balance and the received amount,
 * using the red pocket's bounds in the window as position and 8f.
 */
package com.syvetor.drama.play

import unnamed.UserConfigResponse
import unnamed.ViewBoundsHelper

class ShowBalanceNumCallback(
    private val view: DoubleItRedEnvelopeView,
    private val balanceInfo: UserConfigResponse.BalanceInfo
) : (String) -> Unit  {

    override fun invoke(addBalance: String) {
        view.playDoubleAnimation(
            balanceInfo.showBalance, addBalance,
            ViewBoundsHelper.getBoundsInWindow(view.ivRedPocket),
            8f
        )
    }
}

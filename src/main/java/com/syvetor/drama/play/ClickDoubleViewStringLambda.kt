/*
 * Handles the amount returned by a double action. It passes the amount, even if null, to the
 * view's string callback, fetches balance info for the animation only when the amount is non-null,
 * and then always calls the close callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

class ClickDoubleViewStringLambda(
    private val view: DoubleItRedEnvelopeView,
    private val ivRedPocketPosition: IntArray
) : ((String?) -> Unit) {

    override fun invoke(addBalance: String?) {
        view.stringCallback?.invoke(addBalance)
        if (addBalance != null) {
            DataCenter.getInstance().getBalanceInfo(
                ClickDoubleViewBalanceLambda(
                    view, addBalance,
                    ivRedPocketPosition
                )
            )
        }
        view.closeCallback?.invoke()
    }
}

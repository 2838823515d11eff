/*
 * Compares a withdraw option's amount with the user's shown balance and reports through
 * couldWithDrawFun whether that option can be withdrawn.
 */
package com.syvetor.drama.datacenter

import unnamed.NumberUtils
import unnamed.UserConfigResponse.BalanceInfo
import unnamed.UserConfigResponse.WithdrawInfo

internal class CouldWithDrawBalanceCallback(
    private val it: WithdrawInfo,
    private val couldWithDrawFun: (Boolean) -> Unit
) : (BalanceInfo) -> Unit {
    /**
     * Receives the balance fetched by DataCenter.getBalanceInfo, as set up by
     * CouldWithDrawCallback.
     */
    override fun invoke(p1: BalanceInfo) {
        // withdrawable unless the withdraw amount is greater than the shown balance
        if (!NumberUtils.isGreaterThan(
                it.amount,
                p1.showBalance
            )
        ) {
            couldWithDrawFun(true)
        } else {
            couldWithDrawFun(false)
        }
    }
}

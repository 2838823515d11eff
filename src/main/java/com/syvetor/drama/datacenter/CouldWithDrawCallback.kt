/*
 * First step of the withdraw check: a null option reports false at once; otherwise the balance is
 * fetched and CouldWithDrawBalanceCallback decides.
 */
package com.syvetor.drama.datacenter

import unnamed.UserConfigResponse.WithdrawInfo

internal class CouldWithDrawCallback(
    private val couldWithDrawFun: (Boolean) -> Unit,
    private val dataCenter: DataCenter
) : (WithdrawInfo?) -> Unit {
    override fun invoke(it: WithdrawInfo?) {
        it ?: couldWithDrawFun.invoke(false)
        if (it != null) {
            dataCenter.getBalanceInfo(CouldWithDrawBalanceCallback(it, couldWithDrawFun))
        }
    }
}

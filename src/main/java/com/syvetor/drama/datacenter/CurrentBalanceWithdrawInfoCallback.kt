/*
 * Searches dataCenter.withdrawInfoList for the first option with withdrawStatus 0 and type 3 whose
 * first condition has conditionType 4 and a targetNum of at least p2. The match, or null when none
 * qualifies, goes to withdrawInfoFun on the main thread through ThreadUtils2.
 */
package com.syvetor.drama.datacenter

import unnamed.ThreadUtils2
import unnamed.UserConfigResponse.WithdrawInfo

internal class CurrentBalanceWithdrawInfoCallback(
    private val dataCenter: DataCenter,
    private val withdrawInfoFun: (WithdrawInfo?) -> Unit
) : (Long, Int) -> Unit {
    override fun invoke(p1: Long, p2: Int) {
        var isFind = false
        // A null list is searched as empty, so the result is null.
        loop@ for (withdrawInfo in dataCenter.withdrawInfoList ?: arrayListOf()) {
            if (withdrawInfo.withdrawStatus == 0 && withdrawInfo.type == 3) {
                val withdrawConditions = withdrawInfo.withdrawConditions
                if (!withdrawConditions.isNullOrEmpty()) {
                    val withdrawCondition = withdrawConditions[0]
                    // Only the first condition counts; with p2 8, a targetNum of 10 qualifies and
                    // 6 does not.
                    if (withdrawCondition.conditionType == 4 && withdrawCondition.targetNum >= p2) {
                        isFind = true
                        ThreadUtils2.runOnMainThreadSafe {
                            withdrawInfoFun(withdrawInfo)
                        }
                        break@loop
                    }
                }
            }
        }
        if (!isFind) {
            ThreadUtils2.runOnMainThreadSafe {
                withdrawInfoFun(null)
            }
        }
    }
}

/*
 * Finds a withdraw option for a drama progress value in the data center's withdraw list and
 * reports it on the main thread. The first entry with status 0 and type 3 whose first condition
 * has type 4 and a target above dramaId is returned; an empty list or no match reports null.
 */
package com.syvetor.drama.datacenter

import unnamed.ThreadUtils2
import unnamed.UserConfigResponse

internal class NextWithdrawInfoCallback(
    private val center: DataCenter,
    private val withdrawInfoFun: (UserConfigResponse.WithdrawInfo?) -> Unit,
) : (Long, Int) -> Unit {

    override fun invoke(amountMillis: Long, dramaId: Int) {

        val dramas = center.withdrawInfoList
        if (dramas.isNullOrEmpty()) {
            ThreadUtils2.runOnMainThreadSafe {
                withdrawInfoFun(null)
            }
            return
        }
        var returnVal: UserConfigResponse.WithdrawInfo? = null
        for (d in dramas) {
            if (d.withdrawStatus == 0 && d.type == 3) {
                // Entries without conditions are skipped so that index 0 is never read from an
                // empty list.
                if (d.withdrawConditions.isNullOrEmpty()) continue
                val dramaWCs = d.withdrawConditions[0]
                // With dramaId 5, a target of 5 is skipped and a target of 6 is chosen.
                if (dramaWCs.conditionType == 4 && dramaWCs.targetNum > dramaId) {
                    returnVal = d
                    ThreadUtils2.runOnMainThreadSafe {
                        withdrawInfoFun(returnVal)
                    }
                    return
                }
            }
        }
        ThreadUtils2.runOnMainThreadSafe {
            withdrawInfoFun(returnVal)
        }
    }
}

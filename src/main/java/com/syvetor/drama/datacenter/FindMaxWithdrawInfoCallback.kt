/*
 * Runs the same search as CurrentBalanceWithdrawInfoCallback over dataCenter.withdrawInfoList, but
 * also requires the profile's taskCount to be below p2. The first match, or null, goes to
 * withdrawInfoFun on the calling thread rather than being posted to the main thread.
 */
package com.syvetor.drama.datacenter

import unnamed.UserConfigResponse.WithdrawInfo
import unnamed.UserProfile

internal class FindMaxWithdrawInfoCallback(
    private val dataCenter: DataCenter,
    private val withdrawInfoFun: (WithdrawInfo?) -> Unit,
    private val movieTicketBalanceBean: UserProfile,
) : (Long, Int) -> Unit {
    override fun invoke(p1: Long, p2: Int) {
        var isFind = false
        loop@ for (withdrawInfo in dataCenter.withdrawInfoList ?: arrayListOf()) {
            if (withdrawInfo.withdrawStatus == 0 && withdrawInfo.type == 3) {
                val withdrawConditions = withdrawInfo.withdrawConditions
                if (!withdrawConditions.isNullOrEmpty()) {
                    val withdrawCondition = withdrawConditions[0]
                    if (withdrawCondition.conditionType == 4 && withdrawCondition.targetNum >= p2
                    ) {
                        // taskCount and p2 do not change inside the loop, so a taskCount of p2 or
                        // more rejects every option and null is reported; with p2 5, a taskCount
                        // of 4 passes and 5 does not.
                        if (movieTicketBalanceBean.taskCount < p2) {
                            isFind = true
                            withdrawInfoFun(withdrawInfo)
                            break@loop
                        }
                    }
                }
            }
        }
        if (!isFind) {
            withdrawInfoFun(null)
        }
    }
}

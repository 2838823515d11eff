/*
 * Decides, from balance info requested from DataCenter.dcl on each call, whether an award has just
 * pushed the balance across the minimum withdrawal amount, and passes the result with that minimum
 * and the withdraw config to the callback.
 */
package com.syvetor.drama.util

import com.syvetor.drama.datacenter.DataCenter
import unnamed.StringDecoder
import unnamed.UserConfigResponse

object WithdrawUtil {
    val logTag: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    fun isReachWithdrawThreshold(
        beforeAwardBalance: Double,
        callback: (isReached: Boolean, targetAmount: Double, withdrawConfig: UserConfigResponse.BalanceInfo.WithdrawConfig?) -> Unit
    ) {
        DataCenter.dcl.getBalanceInfo { balanceData ->

            val tag = logTag
            val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + beforeAwardBalance +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + balanceData.withdrawMinMoney +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + balanceData.balance
            // True only on crossing: before 0.8, minimum 1.0, balance 1.2 gives true; before 1.0
            // already gives false.
            if (beforeAwardBalance < balanceData.withdrawMinMoney && balanceData.withdrawMinMoney <= balanceData.balance) {
                // 刚达到提现目标
                callback(true, balanceData.withdrawMinMoney, balanceData.userWithdrawInfo)
            } else {
                callback(false, balanceData.withdrawMinMoney, balanceData.userWithdrawInfo)
            }
        }
    }
}

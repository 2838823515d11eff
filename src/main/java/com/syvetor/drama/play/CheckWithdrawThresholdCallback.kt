/*
 * Handles a withdraw-threshold check result. When withdrawal is allowed, it derives a success
 * count and sends it to SessionHelper tracking, DataCenter and DramaNetModel. A false result
 * records nothing.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.util.WithdrawUtil
import unnamed.SessionHelper
import unnamed.StringDecoder
import unnamed.UserConfigResponse

object CheckWithdrawThresholdCallback : (Boolean, Double, UserConfigResponse.BalanceInfo.WithdrawConfig?) -> Unit {
    override fun invoke(
        canWithdraw: Boolean,
        amount: Double,
        config: UserConfigResponse.BalanceInfo.WithdrawConfig?
    ) {
        WithdrawUtil.logTag
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + canWithdraw
        if (canWithdraw) {
            // A null config counts as zero earlier reaches, so the first success gives 1;
            // reachMinWithdrawTimes 2 gives 3.
            val successTimes = (config?.reachMinWithdrawTimes ?: 0) + 1
            SessionHelper.trackWithdrawal(successTimes, amount, config?.withdrawTimes ?: 0)
            DataCenter.getInstance().saveWithdrawAmount(successTimes)
            DramaNetModel.getInstance().sendStatus(successTimes)
        }
    }

}

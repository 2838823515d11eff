/*
 * Forwards dataCenter.retryCount to the caller; the received result is not used.
 */
package com.syvetor.drama.datacenter

internal class LotteryAndLevelWithdrawVersionCallback(
    private val callback: (Int) -> Unit,
    private val dataCenter: DataCenter
): (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback(dataCenter.retryCount)
    }
}

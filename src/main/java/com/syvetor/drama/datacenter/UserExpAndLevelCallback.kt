/*
 * Reports dataCenter.lastUpdateTime and awardStatus as the (Long, Int) pair, ignoring the received
 * result.
 */
package com.syvetor.drama.datacenter

internal class UserExpAndLevelCallback(
    private val callback: (Long, Int) -> Unit,
    private val dataCenter: DataCenter
): (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback(dataCenter.lastUpdateTime, dataCenter.awardStatus)
    }
}

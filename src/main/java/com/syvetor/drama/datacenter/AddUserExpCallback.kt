/*
 * Adds exp to the received amount p1, then looks up the exp range for level p2 and hands both to
 * AddUserExpLevelCallback.
 */
package com.syvetor.drama.datacenter

internal class AddUserExpCallback(
    private val exp: Long,
    private val dataCenter: DataCenter,
    private val callback: (Boolean) -> Unit
) :
    (Long, Int) -> Unit {
    override fun invoke(p1: Long, p2: Int) {
        val finalExp = p1 + exp
        dataCenter.getExpRangeForLv(p2, AddUserExpLevelCallback(dataCenter, finalExp, p2, callback))
    }
}

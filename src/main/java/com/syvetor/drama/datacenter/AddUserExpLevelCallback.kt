/*
 * Saves finalExp with a level one above curLevel only when finalExp reaches the range's second
 * value, then reports whether the level rose.
 */
package com.syvetor.drama.datacenter

internal class AddUserExpLevelCallback(
    private val dataCenter: DataCenter,
    private val finalExp: Long,
    private val curLevel: Int,
    private val callback: (Boolean) -> Unit
) : (Pair<Long, Long>?) -> Unit {
    override fun invoke(p1: Pair<Long, Long>?) {
        // A null range never raises the level; finalExp 150 against (100, 150) does.
        val enough = p1 != null && finalExp >= p1.second
        val finalLevel = if (enough) curLevel + 1 else curLevel
        dataCenter.saveUserState(finalExp, finalLevel)
        callback.invoke(enough)
    }
}

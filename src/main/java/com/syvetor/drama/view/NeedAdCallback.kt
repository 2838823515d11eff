/*
 * Turns an origin type into a Boolean telling whether an ad is needed and passes it to the wrapped
 * callback.
 */
package com.syvetor.drama.view

internal class NeedAdCallback(
    private val callback: (Boolean) -> Unit
) : (Int) -> Unit {

    override fun invoke(originType: Int) {
        // These origin types need no ad
        val need = when (originType) {
            5, 6, 1001, 1003, 1005 -> false
            else -> true
        }
        // For example, originType 1003 sends false and originType 2 sends true.
        callback(need)
    }
}

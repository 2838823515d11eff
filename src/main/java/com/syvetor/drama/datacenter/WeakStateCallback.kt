package com.syvetor.drama.datacenter

/**
 * Inverts the weak-state flag before forwarding it, so the wrapped callback gets true only when
 * isWeak is false.
 */
internal class WeakStateCallback(
    private val callback: (Boolean) -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(isWeak: Boolean) {
        if (isWeak) {
            callback(false)
        } else {
            callback(true)
        }
    }
}

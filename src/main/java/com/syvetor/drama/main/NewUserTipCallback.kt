/*
 * Passes the new-user flag unchanged to an optional callback; if the callback is null, every call
 * does nothing.
 */
package com.syvetor.drama.main

class NewUserTipCallback(private val callback:((isNewUser:Boolean)->Unit)?) : (Boolean) -> Unit {
    override fun invoke(isNewUser: Boolean) {
        if (isNewUser) {
            callback?.invoke(true)
        } else {
            callback?.invoke(false)
        }
    }
}

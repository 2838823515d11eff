/*
 * Reports false straight away when nextStep is 2; otherwise it asks UserUtil.isNewUser and relays
 * the answer to the callback through NewUserTipCallback.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil

class NewUserTipHandler(private val callback:((isNewUser:Boolean)->Unit)?)  : (Boolean, Int) -> Unit {
    override fun invoke(result: Boolean, nextStep: Int) {
        if (nextStep == 2) {
            callback?.invoke(false)
        } else {
            UserUtil.isNewUser(NewUserTipCallback(callback))
        }
    }
}

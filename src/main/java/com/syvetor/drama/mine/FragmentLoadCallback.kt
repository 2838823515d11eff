/*
 * Receives a Boolean load result. An explicit false posts a PopupSettings event on the default
 * EventBus, and any result then releases DramaMineFragment's queued callbacks.
 */
package com.syvetor.drama.mine

import org.greenrobot.eventbus.EventBus
import unnamed.PopupSettings
import unnamed.ResultCallback7 as ResultCallback

class FragmentLoadCallback:ResultCallback<Boolean?> {
    override fun onResult(b: Boolean?) {
        if(b != null && !b) {
            EventBus.getDefault().post(PopupSettings(false, "", 0L, ""))
        }
        DramaMineFragment.notifyLoadFinished()
    }
}

/*
 * Requests the withdraw guide only when the input is 4, passing the 5-or-6 unlock preload
 * callback; any other input does nothing.
 */
package com.syvetor.drama.play

import android.app.Activity

import com.syvetor.drama.datacenter.DataCenter

class PreloadUnLockShowKpaHandler(private val activity: Activity) : (Int) -> Unit {

    override fun invoke(from: Int) {
        if (from == 4) {
            DataCenter.getInstance().getWithdrawGuide(
                PreloadUnLockShowKpaCase5Or6Handler(activity)
            )
        }
    }
}

/*
 * Chooses which pause-ad preload callback to give DataCenter.getWithdrawGuide. Input 1 selects the
 * 1005 case, input 4 selects the 5-or-6 case, and any other input makes no request.
 */
package com.syvetor.drama.play

import android.app.Activity

import com.syvetor.drama.datacenter.DataCenter

class PreloadAOnPauseHandler(private val activity: Activity) : (Int) -> Unit {

    override fun invoke(from: Int) {
        if (from == 1) {
            DataCenter.getInstance().getWithdrawGuide(
                PreloadAOnPauseCase1005Handler(activity)
            )
        } else if (from == 4) {
            DataCenter.getInstance().getWithdrawGuide(
                PreloadAOnPauseCase5Or6Handler(activity)
            )
        }
    }
}

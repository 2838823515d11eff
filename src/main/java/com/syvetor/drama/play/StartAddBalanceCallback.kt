/*
 * For a received amount, starts the radar red packet animation with the active flag negated, a
 * dialog action that shows the big dialog, and ResetIconCallback to restore the icon.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache

class StartAddBalanceCallback(private val view: RadarRedPacketsView, private var active: Boolean, private val validCache: ValidCache, private val closeFun: () -> Unit) : (String) -> Unit {
    override fun invoke(addBalance: String) {
        view.startRadarRedPacketAni(!active, RadarStartDialogAction(view, addBalance, validCache, active, closeFun), ResetIconCallback(view))
    }
}

/*
 * Given the icon position and two end actions, fills the big red packet dialog with the amount and
 * its go and close callbacks, reports the claim, pauses the cirque and shows the dialog.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache

/** 配置并显示大红包弹窗 */
class RadarStartDialogAction(
    private val view: RadarRedPacketsView,
    private val addBalance: String,
    private var validCache: ValidCache,
    private var active: Boolean,
    private val closeFun: () -> Unit,
    ) : (IntArray, () -> Unit, () -> Unit) -> Unit {
    override fun invoke(xy: IntArray, endAni: () -> Unit, endNoAni: () -> Unit) {
        view.radarRedPacketsBigViewDialog.addBalance = addBalance
        // Go receives endNoAni and close receives endAni, so the two choices end the animation in
        // different ways.
        view.radarRedPacketsBigViewDialog.goRunnable = RadarStartGoCallback(endNoAni, view, validCache, active, closeFun, addBalance)
        view.radarRedPacketsBigViewDialog.closeRunnable = RadarStartCloseCallback(endAni, view, closeFun, addBalance, validCache, active)
        view.radarRedPacketsBigViewDialog.xy(xy)
        view.onClaimCallback?.invoke(addBalance, validCache.cachedValue.toString(), active)
        // The pause comes before show, and of the two callbacks only close resumes the cirque.
        view.pauseCirque()
        view.radarRedPacketsBigViewDialog.show()
    }
}

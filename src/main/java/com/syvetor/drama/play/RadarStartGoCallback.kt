/*
 * Go action of the big red packet dialog: ends without the animation, starts the big video with
 * the cache, active flag and close hook, then reports the triple event.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache

/** 大红包弹窗“去领取”回调 */
class RadarStartGoCallback(
    val endNoAni: () -> Unit,
    private val view: RadarRedPacketsView,
    private val validCache: ValidCache,
    private val active: Boolean,
    private val closeFun: () -> Unit,
    private val addBalance: String
) : (IntArray?) -> Unit {
    override fun invoke(xy: IntArray?) {
        endNoAni.invoke()
        // The cirque paused by RadarStartDialogAction is not resumed in this path.
        view.startWatchBigVideo(validCache, active, closeFun)
        view.onTripleCallback?.invoke(addBalance, validCache.cachedValue.toString(), active)
    }
}

/*
 * Close action of the big red packet dialog: runs the animated ending, resumes the cirque paused
 * when the dialog was shown, runs the close hook and reports the event.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache

/** 大红包弹窗关闭回调 */
class RadarStartCloseCallback(
    val endAni: () -> Unit,
    private val view: RadarRedPacketsView,
    private val closeFun: () -> Unit,
    private val addBalance: String,
    private val validCache: ValidCache,
    private val active: Boolean
) : (IntArray?) -> Unit {
    override fun invoke(xy: IntArray?) {
        endAni.invoke()
        view.resumeCirque()
        closeFun.invoke()
        // xy is unused, and the cached value is sent as a string along with the active flag.
        view.onShowDialogCallback?.invoke(addBalance, validCache.cachedValue.toString(), active)
    }
}

/*
 * Callback that asks the activity's presenter to re-query the earn-progress red envelope.
 */
package com.syvetor.drama.play

class ProgressRedpackRefresh(private val activity: DramaPlayActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.queryEarnProgressRedEnvelope()
    }
}

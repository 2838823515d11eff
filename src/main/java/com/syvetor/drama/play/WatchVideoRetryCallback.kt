/*
 * Runs the radar view's retry callback, if set, then completes the envelope flow.
 */
package com.syvetor.drama.play


class WatchVideoRetryCallback(
    private val radarView: RadarRedPacketsView,
    private val addBalance: String,
) : Function1<IntArray?, Unit> {
    override fun invoke(rewardIds: IntArray?): Unit {
        radarView.retryCallback?.invoke()
        // addBalance is fixed at construction, while rewardIds come from each call.
        radarView.doubleItSuccessRedEnvelopeViewDone(rewardIds, addBalance)
        return Unit
    }
}

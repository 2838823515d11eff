/*
 * Reacts to a reward video's result: a non-null string is shown as the award in the success
 * red-envelope dialog, while null posts a loading event and puts the radar view back in motion.
 * Both dialog buttons report through the radar view's callbacks, close the radar dialog and then
 * finish with doubleItSuccessRedEnvelopeViewDone. validCache.cacheValue is read each time a
 * callback fires, not when this object is built.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import org.greenrobot.eventbus.EventBus
import unnamed.ShowLoadingEvent
import unnamed.StringDecoder

class BigVideoAwardCallback(
    private val showRadarRedPacketsDialogCloseFun: Function0<Unit>,
    private val radarView: RadarRedPacketsView,
    private val validCache: ValidCache,
    private val active: Boolean,
) : Function1<String?, Unit> {
    override fun invoke(data: String?): Unit {
        // A non-null data becomes addBalance, the award amount; null falls through to the run
        // branch.
        data?.let { addBalance ->
            radarView.fanliSuccessRedEnvelopeViewDialog.awardNumber = addBalance
            // The close and go buttons differ only in which result callback they report to; both
            // pass the dialog's reward ids on.
            radarView.fanliSuccessRedEnvelopeViewDialog.closeRunnable = { rewardIds ->
                radarView.onRedPacketResult?.invoke(validCache.cacheValue.toString(), active)
                showRadarRedPacketsDialogCloseFun.invoke()
                radarView.doubleItSuccessRedEnvelopeViewDone(rewardIds, addBalance)
                Unit
            }
            radarView.fanliSuccessRedEnvelopeViewDialog.goRunnable = { rewardIds ->
                radarView.onDoubleResult?.invoke(validCache.cacheValue.toString(), active)
                showRadarRedPacketsDialogCloseFun.invoke()
                radarView.doubleItSuccessRedEnvelopeViewDone(rewardIds, addBalance)
                Unit
            }
            // Fires before the dialog is shown, with the cache value as it is at this moment.
            radarView.videoAdCallback?.invoke(validCache.cacheValue.toString(), active)
            // The circle animation stays paused while the dialog is up; the null branch resumes it
            // instead.
            radarView.pauseCirque();
            radarView.fanliSuccessRedEnvelopeViewDialog.show()
        } ?: run {
            // With no data, no dialog is shown: a type -1 loading event is posted, the radar
            // dialog is closed and the circle animation resumes.
            EventBus.getDefault().post(ShowLoadingEvent().apply {
                type = -1
                hint = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            })
            showRadarRedPacketsDialogCloseFun.invoke()
            radarView.resumeCirque()
        }
        return Unit
    }
}

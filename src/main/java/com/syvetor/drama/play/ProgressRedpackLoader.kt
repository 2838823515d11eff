/*
 * Starts a red-envelope ad for a progress red packet and reports the outcome to a caller-supplied
 * function. A null message from the presenter shows loading for one second. A non-null message is
 * forwarded to the caller and tracked. DramaEvent(0) is posted in both cases.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.ActivityData
import unnamed.DramaEvent
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

class ProgressRedpackLoader(
    private val activity: DramaPlayActivity,
    private val progressRedpackBean: ActivityData
) : ((String) -> Unit) -> Unit {
    override fun invoke(startWatchVideoFunctionIt: (message: String) -> Unit) {
        activity.showLoadingWithAni()
        activity.presenter.watchRedEnvelopeAd(
            progressRedpackBean.activityType,
            -2,
            {
                // This lambda only hides the loading view; watchRedEnvelopeAd decides when it
                // runs.
                activity.hideLoading()
            }
        ) { message: String? ->
            if (null == message) {
                activity.showLoading(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // Clearing the handler first leaves one pending hide, so repeated null messages
                // restart the 1000 ms timer.
                activity.loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
                activity.loadingV2DialogNoADHandler.postDelayed({
                    activity.hideLoading()
                }, 1000)
            }else{
                activity.hideLoading()
                // The caller's function receives the message before the float event is tracked.
                startWatchVideoFunctionIt.invoke(message)
                DramaTrackReporter.trackRedpacketFloat(
                    activity.dramaItem,
                    activity.moduleName,
                    activity.moduleOrder,
                    activity.searchKeywords,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    message
                )
            }
            // Reached for both null and non-null messages.
            EventBus.getDefault().post(DramaEvent(0))
        }

    }
}

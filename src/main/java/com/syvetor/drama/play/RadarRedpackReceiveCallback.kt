/*
 * Handles claiming a radar-mode red packet: it shows a loading animation, asks the presenter to
 * play a red-envelope ad for the bean's activity type and the given int, and passes a non-null
 * result string to the caller's callback.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.ActivityInfo2
import unnamed.DramaEvent
import unnamed.StringDecoder

/**
 * 雷达模式，红包领取
 */
class RadarRedpackReceiveCallback(
    private val owner: DramaPlayActivity,
    private val radarRedpackBean: ActivityInfo2
) : Function2<Int, Function1<String, Unit>, Unit> {
    override fun invoke(p0: Int, p1: Function1<String, Unit>) {
        owner.showLoadingWithAni()
        (owner.presenter as DramaPlayPresenter).watchRedEnvelopeAd(radarRedpackBean.activityType, p0, {
            // The first lambda only clears the loading overlay.
            owner.hideLoading()
        }, { it: String? ->
            if (it == null) {
                // A null result shows a decoded message and first clears pending work on the no-ad
                // handler, so an earlier hide cannot cut the message short; the message then hides
                // after one second.
                owner.showLoading(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                owner.loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
                owner.loadingV2DialogNoADHandler.postDelayed({ owner.hideLoading() }, 1000L)
            } else {
                owner.hideLoading()
                p1.invoke(it)
            }
            // A DramaEvent with code 0 is posted after every result, whether null or not.
            EventBus.getDefault().post(DramaEvent(0))
        })
    }
}

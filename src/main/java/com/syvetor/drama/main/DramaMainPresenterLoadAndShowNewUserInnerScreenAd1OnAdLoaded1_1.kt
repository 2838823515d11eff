/*
 * Runs once ad config arrives for an already loaded new-user inner screen ad and decides whether
 * to show it. The ad's ecpm is compared with the config's firstAdMinEcpm. The decision is held
 * back until the presenter's timeout window, counted from adStartTime, has run out. showAdCallback
 * receives true just before the ad is shown, or false when it is skipped.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.blankj.utilcode.util.TimeUtils
import unnamed.AdHolder
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse.AdConfig

class DramaMainPresenterLoadAndShowNewUserInnerScreenAd1OnAdLoaded1_1(private val mAdHolder: AdHolder,
                                                                       private val presenter: DramaMainPresenter,
                                                                       private val showAdCallback: Function1<Boolean, Unit>?, private val activity: Activity) :
    Function1<AdConfig?, Unit> {
    /**
     * Delayed form of the show branch: it reports true first, then shows the ad on the activity.
     */
    private fun runShow() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mAdHolder.getAdInfo().adId
        showAdCallback?.invoke(true)
        mAdHolder.show(activity)
    }

    /**
     * Delayed form of the skip branch: it only reports false, and the ad is never shown.
     */
    private fun runHide() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        showAdCallback?.invoke(false)
    }


    override fun invoke(p1: AdConfig?) {
        val config = p1
        // Holds the minimum ecpm threshold. A null config or a missing value gives 0.0, so any ad
        // with a non-negative ecpm passes.
        val minTimeMills = config?.firstAdMinEcpm ?: 0.0
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mAdHolder.getAdInfo().ecpm + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + minTimeMills
        var now = System.currentTimeMillis()

        //需等待的时后
        val waitMills: Long = presenter.timeoutMillis - (System.currentTimeMillis() - presenter.adStartTime)

        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeUtils.millis2String(
            presenter.adStartTime
        ) + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeUtils.millis2String(
            now
        ) + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + waitMills + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // An ecpm equal to the threshold counts as passing.
        if (mAdHolder.getAdInfo().ecpm >= minTimeMills) {

            // A positive wait posts the show to the main thread after that delay. Otherwise the ad
            // is shown at once on the calling thread.
            if (waitMills > 0) {
                ThreadUtils2.postToMainThreadDelayed(
                    { runShow() },
                    waitMills
                )
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mAdHolder.getAdInfo().adId
                showAdCallback?.invoke(true)
                mAdHolder.show(activity)
            }

        } else {

            // The same timing applies when the ad is skipped, so the false result never arrives
            // before the window ends.
            if (waitMills > 0) {
                ThreadUtils2.postToMainThreadDelayed(
                    { runHide() },
                    waitMills
                )
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                showAdCallback?.invoke(false)
            }

        }

    }
}

/*
 * Shows the ad holder with a timeout from config: firstAdTimeoutSec plus one second, in
 * milliseconds. For example, 2.5 gives 3500. Zero, negative or missing values use the default
 * timeout.
 */
package com.syvetor.drama.main

import unnamed.AdHolder
import unnamed.UserConfigResponse.AdConfig

class DramaMainPresenterLoadAndShowNewUserInnerScreenAd2(private val mAdHolder: AdHolder) : Function1<AdConfig?, Unit> {
    override fun invoke(p1: AdConfig?) {
        val config = p1
        val timeSec = config?.firstAdTimeoutSec ?: 0.0
        if (timeSec > 0.0) {
            mAdHolder.showWithTimeout(((timeSec + 1) * 1000).toLong())
        } else {
            mAdHolder.showWithDefaultTimeout()
        }

    }
}

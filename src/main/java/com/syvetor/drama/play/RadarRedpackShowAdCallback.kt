/*
 * Loads an unlock ad behind a loading animation and passes the resulting AdHolder, or null, to the
 * supplied callback.
 */
package com.syvetor.drama.play

import unnamed.AdHolder
import unnamed.StringDecoder

class RadarRedpackShowAdCallback(private val owner: DramaPlayActivity) :
    Function1<Function1<AdHolder?, Unit>, Unit> {
    override fun invoke(p1: Function1<AdHolder?, Unit>) {
        owner.showLoadingWithAni()
        (owner.presenter as DramaPlayPresenter).loadUnlockAdAlt { adHolder ->
            if (adHolder == null) {
                // When there is no ad, a decoded message hides on its own and the caller still
                // receives null, so the caller must handle the missing ad itself.
                owner.showLoadingAutoHide(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                p1.invoke(null)
            } else {
                owner.hideLoading()
                p1.invoke(adHolder)
            }
        }
    }
}

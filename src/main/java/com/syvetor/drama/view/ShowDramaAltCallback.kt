/*
 * Reacts to events of a compare-load request built by ShowDramaAConfigCallback. Closing, failing
 * to load or failing to show each reset the view's ad state and go to watching. On load it resets
 * state, then has ACompareLoadCenter show and clear the request; once shown, the view checks its
 * toast.
 */
package com.syvetor.drama.view

import com.syvetor.drama.a.ACompareLoadCenter
import unnamed.AdInfo2
import unnamed.AdStateListener
import unnamed.StringDecoder

internal class ShowDramaAltCallback(
    private val view: NewUserTipView,
    private val request: ACompareLoadCenter.LoadRequest
) : AdStateListener() {

    override fun onAdClosed() {
        super.onAdClosed()
        view.resetAdState()
        view.goToWatch()
    }

    override fun onAdFailed(info: String?) {
        super.onAdFailed(info)
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val msg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + info
        view.resetAdState()
        view.goToWatch()
    }

    override fun onAdShowFailed(adInfo: AdInfo2?) {
        super.onAdShowFailed(adInfo)
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val msg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adInfo?.errorMessage()
        view.resetAdState()
        view.goToWatch()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        view.resetAdState()
        val center = ACompareLoadCenter.instance
        center.showRequest(request)
        // Clearing comes after showRequest, so the request is still registered when it is shown.
        center.clearRequest(request)
    }

    override fun onAdShowed() {
        super.onAdShowed()
        view.checkShowToast()
    }
}

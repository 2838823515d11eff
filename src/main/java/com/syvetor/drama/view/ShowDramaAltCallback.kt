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
        view.resetAdStateOf()
        view.goToWatch()
    }

    override fun onAdFailed(info: String?) {
        super.onAdFailed(info)
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val msg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + info
        view.resetAdStateOf()
        view.goToWatch()
    }

    override fun onAdShowFailed(adInfo: AdInfo2?) {
        super.onAdShowFailed(adInfo)
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val msg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adInfo?.errorMessage()
        view.resetAdStateOf()
        view.goToWatch()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        view.resetAdStateOf()
        val center = ACompareLoadCenter.getInstance()
        center.showRequest(request)
        center.clearRequest(request)
    }

    override fun onAdShowed() {
        super.onAdShowed()
        view.checkShowToastOf()
    }
}

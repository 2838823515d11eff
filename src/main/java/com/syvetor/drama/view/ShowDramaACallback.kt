/*
 * Listens to an AdHolder's load and display events for the tip view. Closing, a load failure or a
 * show failure each reset the view's ad state and send the user on to watching. A successful load
 * resets the state and then shows the holder over view.activity.
 */
package com.syvetor.drama.view

import unnamed.AdHolder
import unnamed.AdInfo2
import unnamed.AdStateListener
import unnamed.StringDecoder

internal class ShowDramaACallback(
    private val view: NewUserTipView,
    private val holder: AdHolder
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
        view.resetAdState()
        view.goToWatch()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        view.resetAdState()
        // Showing is started only from onAdLoaded, so the holder is displayed after its content
        // has loaded.
        holder.show(view.activity)
    }

    override fun onAdShowed() {
        super.onAdShowed()
    }
}

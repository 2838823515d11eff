/*
 * Bridges ad state to a holder callback. A loaded ad hands over the holder given at construction;
 * a failed one hands over null and then refreshes the presenter's last title through
 * ThreadUtils2.runOnMainThreadSafe.
 */
package com.syvetor.drama.play

import unnamed.AdHolder
import unnamed.AdStateListener
import unnamed.ThreadUtils2

class UnlockCallback(
    private val callback: (AdHolder?) -> Unit,
    private val presenter: DramaPlayPresenter,
    private val holder: AdHolder
) : AdStateListener() {

    private fun reloadPlayer(presenter: DramaPlayPresenter) {
        presenter.refreshLastTitle()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        callback.invoke(holder)
    }

    override fun onAdFailed(errorMessage: String?) {
        super.onAdFailed(errorMessage)
        callback.invoke(null)
        ThreadUtils2.runOnMainThreadSafe(Runnable {
            reloadPlayer(presenter)
        })
    }
}

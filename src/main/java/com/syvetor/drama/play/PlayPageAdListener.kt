/*
 * Relays events from the ad started by AdLoadListener to the outer listener. Before each loaded,
 * showed or failed call it copies this listener's loader onto that listener. On failure and on
 * close, the presenter opens the player page through ThreadUtils2.runOnMainThreadSafe, so playback
 * goes on whether the ad fails or is dismissed.
 */
package com.syvetor.drama.play

import android.app.Activity

import com.syvetor.drama.a.style.CPOnSPage

import unnamed.ThreadUtils2

class PlayPageAdListener(
    private val loaderListener: CPOnSPage.AdLoaderListener,
    private val presenter: DramaPlayPresenter,
    private val activity: Activity
) : CPOnSPage.AdLoaderListener() {

    private fun resumePresenterPage(presenter: DramaPlayPresenter, activity: Activity) {
        presenter.openPlayerPage(activity)
    }

    private fun refreshPresenterPage(presenter: DramaPlayPresenter, activity: Activity) {
        presenter.openPlayerPage(activity)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        loaderListener.loader = loader
        loaderListener.onAdLoaded()
    }

    override fun onAdShowed() {
        super.onAdShowed()
        loaderListener.loader = loader
        loaderListener.onAdShowed()
    }

    override fun onAdFailed(errorMessage: String?) {
        super.onAdFailed(errorMessage)
        loaderListener.loader = loader
        loaderListener.onAdFailed(errorMessage)
        ThreadUtils2.runOnMainThreadSafe(Runnable {
            resumePresenterPage(presenter, activity)
        })
    }

    /**
     * Close is not forwarded to the outer listener; only the player page is opened.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        ThreadUtils2.runOnMainThreadSafe(Runnable {
            refreshPresenterPage(presenter, activity)
        })
    }
}

/*
 * Waits for an ad load, then starts CPOnSPage at the unlock position with a PlayPageAdListener
 * that relays later events to the outer listener and presenter. If loading fails, the outer
 * listener gets this loader and the error, and the presenter opens the player page instead.
 */
package com.syvetor.drama.play

import android.app.Activity

import com.syvetor.drama.a.style.CPOnSPage

import unnamed.AdPositions
import unnamed.ThreadUtils2

class AdLoadListener(
    private val activity: Activity,
    private val loaderListener: CPOnSPage.AdLoaderListener,
    private val presenter: DramaPlayPresenter
) : CPOnSPage.AdLoaderListener() {

    private fun openPlayerPage(presenter: DramaPlayPresenter, activity: Activity) {
        presenter.openPlayerPage(activity)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        CPOnSPage.start(
            activity,
            AdPositions.unlockPosition(),
            PlayPageAdListener(loaderListener, presenter, activity)
        )
    }

    override fun onAdFailed(errorMessage: String?) {
        super.onAdFailed(errorMessage)
        loaderListener.loader = loader
        loaderListener.onAdFailed(errorMessage)
        ThreadUtils2.runOnMainThreadSafe(Runnable {
            openPlayerPage(presenter, activity)
        })
    }
}

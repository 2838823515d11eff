/*
 * Reacts to a load result by running an inner ad flow behind the second loading view, once the
 * main service is ready. The ad callbacks and a timer that runs alongside decide the outcome.
 * Either the loading view is only dismissed because the ad played, or the new-user tip is shown
 * because the ad failed, timed out or the timer fired.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.basis.componentprovider.ComponentManager

import unnamed.AnalyticsTracker
import unnamed.StringDecoder

/**
 * 加载功页面回调
 *
 */
internal class RedPocketLoadHandler(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
    ) : (Boolean, Int) -> Unit {
    /**
     * Nothing happens unless success is true, and code is never read.
     */
    override fun invoke(success: Boolean, code: Int) {
        if (success) {
            ComponentManager.getInstance().getMainService().runWhenReady {
                presenter.getDialogView()?.showNewUserRedPocketLoadingView2()
                // Stamped just before the ad request, so the presenter holds the moment this
                // attempt began.
                presenter.adStartTime = System.currentTimeMillis()
                presenter.loadAndShowInnerAd(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    playAdCallback = { isSuccess ->
                        if (isSuccess) {
                            presenter.getDialogView()?.dismissNewUserRedPocketLoadingView2()
                        } else {
                            presenter.getDialogView()?.dismissNewUserRedPocketLoadingView2()
                            presenter.getDialogView()?.showNewUserTip(true)
                        }
                    },
                    timeoutCallback = {
                        presenter.getDialogView()?.showNewUserTip(true)
                    }
                )
                // Started right after the request rather than from its callbacks, so it runs
                // alongside the ad; when it fires it records an exit event and falls back to the
                // tip, as a failed ad does.
                presenter.startAdTimer() {
                    AnalyticsTracker.trackAppExit()
                    presenter.getDialogView()?.dismissNewUserRedPocketLoadingView2()
                    presenter.getDialogView()?.showNewUserTip(true)
                }
            }
        }
    }
}

/*
 * Handles the new-user trigger result by showing the first loading view, recording the ad start
 * time and playing an inner ad while a timer runs alongside, once the main service is ready. A
 * played ad leads to a plain new-user ad request. A failed ad or a fired timer shows the red
 * pocket dialog and sends that request with an extra true flag. All three of those paths then
 * preload two placements, while a timeout shows the dialog and retries tryShowNewUserRedPocket.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.a.ACompareLoadCenter

import unnamed.GroupTextProvider
import unnamed.AnalyticsTracker
import unnamed.StringDecoder
import unnamed.ThreadUtils2

/**
 * 新用户触发回调
 *
 */
internal class RedPocketNewUserHandler(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : (Boolean, Int) -> Unit {
    /**
     * Only success = true starts the flow; code is ignored.
     */
    override fun invoke(success: Boolean, code: Int) {
        if (success) {
            ComponentManager.getInstance().getMainService().runWhenReady {
                presenter.getDialogView()?.showNewUserRedPocketLoadingView()
                // Set before loadAndShowInnerAd so it marks when this attempt started.
                presenter.adStartTime = System.currentTimeMillis()
                presenter.loadAndShowInnerAd(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    playAdCallback = { isSuccess ->
                        if (isSuccess) {
                            presenter.getDialogView()?.dismissNewUserRedPocketLoadingView()
                            // After a played ad only the loading view is dismissed, with no
                            // dialog, and the request goes out without the third argument.
                            presenter.requestNewUserAd(activity, GroupTextProvider.getTertiaryLabel())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            // 预加载
                            ACompareLoadCenter.instance.loadPlacement(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
                            // Each preload goes through the shared ACompareLoadCenter instance
                            // bound to this activity; the same pair runs on the success branch,
                            // the failure branch and the timer branch.
                            ACompareLoadCenter.instance.loadPlacement(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
                        } else {
                            presenter.getDialogView()?.dismissNewUserRedPocketLoadingView()
                            presenter.getDialogView()?.showNewUserRedPocketDialog(true)
                            // Same request as on success but with the extra true flag, sent after
                            // the dialog has been shown.
                            presenter.requestNewUserAd(activity, GroupTextProvider.getTertiaryLabel(), true)
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            // 预加载
                            ACompareLoadCenter.instance.loadPlacement(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
                            ACompareLoadCenter.instance.loadPlacement(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
                        }
                    },
                    timeoutCallback = {
                        presenter.getDialogView()?.showNewUserRedPocketDialog(true)
                        ThreadUtils2.postToMainThreadDelayed({
                            // Posted to the main thread 200 ms after the dialog call; on this path
                            // the loading view is never dismissed.
                            presenter.tryShowNewUserRedPocket()
                        }, 200)
                    }
                )
                // This callback repeats the failure branch step for step, adding only an exit
                // event up front.
                presenter.startAdTimer() {
                    AnalyticsTracker.trackAppExit()
                    presenter.getDialogView()?.dismissNewUserRedPocketLoadingView()
                    presenter.getDialogView()?.showNewUserRedPocketDialog(true)
                    presenter.requestNewUserAd(activity, GroupTextProvider.getTertiaryLabel(), true)
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    // 预加载
                    ACompareLoadCenter.instance.loadPlacement(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
                    ACompareLoadCenter.instance.loadPlacement(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
                }
            }
        }
    }
}

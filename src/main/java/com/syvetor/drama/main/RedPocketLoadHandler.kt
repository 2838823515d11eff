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
    override fun invoke(success: Boolean, code: Int) {
        if (success) {
            ComponentManager.getInstance().getMainService().runWhenReady {
                presenter.dialogView?.showNewUserRedPocketLoadingView2()
                presenter.loadStartTime = System.currentTimeMillis()
                presenter.loadAndShowInnerAd(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    onResult = { isSuccess ->
                        if (isSuccess) {
                            presenter.dialogView?.dismissNewUserRedPocketLoadingView2()
                        } else {
                            presenter.dialogView?.dismissNewUserRedPocketLoadingView2()
                            presenter.dialogView?.showNewUserTip(true)
                        }
                    },
                    onTimeout = {
                        presenter.dialogView?.showNewUserTip(true)
                    }
                )
                presenter.startAdTimer() {
                    AnalyticsTracker.trackAppExit()
                    presenter.dialogView?.dismissNewUserRedPocketLoadingView2()
                    presenter.dialogView?.showNewUserTip(true)
                }
            }
        }
    }
}

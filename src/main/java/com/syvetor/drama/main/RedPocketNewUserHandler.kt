package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.a.ACompareLoadCenter

import unnamed.AdSourceProvider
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
    override fun invoke(success: Boolean, code: Int) {
        if (success) {
            ComponentManager.getInstance().getMainService().runWhenReady {
                presenter.dialogView?.showNewUserRedPocketLoadingView()
                presenter.loadStartTime = System.currentTimeMillis()
                presenter.loadAndShowInnerAd(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    onResult = { isSuccess ->
                        if (isSuccess) {
                            presenter.dialogView?.dismissNewUserRedPocketLoadingView()
                            presenter.requestNewUserAd(activity, AdSourceProvider.getAdSource())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            // 预加载
                            ACompareLoadCenter.instance.preLoadAd(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
                            ACompareLoadCenter.instance.preLoadAd(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
                        } else {
                            presenter.dialogView?.dismissNewUserRedPocketLoadingView()
                            presenter.dialogView?.showNewUserRedPocketDialog(true)
                            presenter.requestNewUserAd(activity, AdSourceProvider.getAdSource(), true)
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            // 预加载
                            ACompareLoadCenter.instance.preLoadAd(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
                            ACompareLoadCenter.instance.preLoadAd(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
                        }
                    },
                    onTimeout = {
                        presenter.dialogView?.showNewUserRedPocketDialog(true)
                        ThreadUtils2.postToMainThreadDelayed({
                            presenter.tryShowNewUserRedPocket()
                        }, 200)
                    }
                )
                presenter.startAdTimer() {
                    AnalyticsTracker.trackAppExit()
                    presenter.dialogView?.dismissNewUserRedPocketLoadingView()
                    presenter.dialogView?.showNewUserRedPocketDialog(true)
                    presenter.requestNewUserAd(activity, AdSourceProvider.getAdSource(), true)
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    // 预加载
                    ACompareLoadCenter.instance.preLoadAd(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
                    ACompareLoadCenter.instance.preLoadAd(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity)
                }
            }
        }
    }
}

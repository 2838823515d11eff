/*
 * Runs when the ad timer started by StartMainFlowAction3 fires. It calls
 * AnalyticsTracker.trackAppExit and replaces the loading view with the red pocket dialog. It then
 * requests the new-user ad with the extra true argument and loads two placements.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import unnamed.AnalyticsTracker
import unnamed.GroupTextProvider
import unnamed.StringDecoder

/**
 * 开始主流程 - startAdTimer 回调
 */
internal class StartMainFlowAction3Inner3(
    private val presenter: DramaMainPresenter,

    private val activity: Activity
) : Function0<Unit> {

    override fun invoke() {
        // Apart from this tracking call, the steps match the false branch of
        // StartMainFlowAction3Inner1.
        AnalyticsTracker.trackAppExit()
        presenter.getDialogView()?.dismissNewUserRedPocketLoadingView()
        presenter.getDialogView()?.showNewUserRedPocketDialog(true)
        presenter.requestNewUserAd(
            activity,
            GroupTextProvider.getTertiaryLabel(),
            true
        )
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val loadCenter = ACompareLoadCenter.Companion.instance
        loadCenter.loadPlacement(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            activity
        )
        val loadCenter2 = ACompareLoadCenter.Companion.instance
        loadCenter2.loadPlacement(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            activity
        )
    }
}

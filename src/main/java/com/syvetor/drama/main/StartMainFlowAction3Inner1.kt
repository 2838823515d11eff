/*
 * Receives the inner ad load result from StartMainFlowAction3 and closes the red pocket loading
 * view. On true it requests the new-user ad with the tertiary label. On false it first shows the
 * red pocket dialog and passes an extra true to the same request. Both paths then ask
 * ACompareLoadCenter to load two placements for the activity.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import unnamed.GroupTextProvider
import unnamed.StringDecoder

/**
 * 开始主流程 - 广告加载结果回调
 */
internal class StartMainFlowAction3Inner1(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : Function1<Boolean, Unit> {

    override fun invoke(flag: Boolean) {
        // The branches differ only in the dialog and the trailing true argument; a change to the
        // placement loads in one branch needs the same change in the other.
        if (flag) {
            presenter.getDialogView()?.dismissNewUserRedPocketLoadingView()
            presenter.requestNewUserAd(
                activity,
                GroupTextProvider.getTertiaryLabel()
            )
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // The two loads run one after the other on the shared instance, each with its own
            // placement id from StringDecoder.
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
        } else {
            presenter.getDialogView()?.dismissNewUserRedPocketLoadingView()
            // Unlike the true branch, this path shows the red pocket dialog before requesting the
            // ad.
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
}

/*
 * Handles a successful "get another share" response: it makes the envelope view visible, plays its
 * double animation with the balance less this envelope's award and that award, then schedules the
 * new-user tip and a cleanup.
 */
package com.syvetor.drama.main

import android.view.View
import unnamed.ActivityData
import unnamed.NumberUtils
import unnamed.ThreadUtils2
import unnamed.UserConfigResponse

/**
 * "再得一份"成功回调。
 * 播放动画并延时清理 UI。
 */
internal class DoubleItSuccessCallback(
    private val fragment: DramaMainFragment,
    private val redPackBean: ActivityData,
    private val ivRedPocketPosition: IntArray,
) : (UserConfigResponse.BalanceInfo) -> Unit {
    override fun invoke(response: UserConfigResponse.BalanceInfo) {
        fragment.doubleItRedEnvelopeView?.visibility = View.VISIBLE
        fragment.doubleItRedEnvelopeView?.playDoubleAnimation(
            NumberUtils.subtractBig(response.showBalance, redPackBean.awardNumber.toString()).toString(),
            redPackBean.awardNumber.toString(), ivRedPocketPosition, 1f
        )
        ThreadUtils2.postToMainThreadDelayed({
            fragment.showNewUserTip(true)
        }, 1000)

        // INVISIBLE keeps the view's layout space; this runs 3 s after the call, which is 2 s
        // after the tip.
        ThreadUtils2.postToMainThreadDelayed({
            fragment.doubleItRedEnvelopeView?.visibility = View.INVISIBLE
        }, 3000)
    }
}

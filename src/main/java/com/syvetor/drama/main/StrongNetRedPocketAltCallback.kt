/*
 * Handles a red-pocket popup click. If withdrawal is allowed, it shows the common web float window
 * for the first drama's id; otherwise it opens the play screen for that drama. In both cases it
 * then checks the withdraw-guide test group and reports the click only for members. Both IntArray
 * arguments are ignored.
 */
package com.syvetor.drama.main

import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.web.DramaCommonWebView
import unnamed.AnalyticsTracker
import unnamed.DramaEpisodeInfo
import unnamed.StringDecoder

/**
 * 红包弹窗点击回调：可提现时打开网页，否则进入播放页。
 */
internal class StrongNetRedPocketAltCallback(
    private val isCanWithdraw: Boolean,
    private val firstDrama: DramaEpisodeInfo,
    private val fragment: DramaMainFragment,
    private val typeName: String,
) : (IntArray?, IntArray?) -> Unit {
    override fun invoke(p1: IntArray?, p2: IntArray?) {
        if (isCanWithdraw) {
            DramaCommonWebView.getFloatWindow().showAt(
                1, 1,
                firstDrama.gzdpDrama.dramaId.toString()
            )
        } else {
            val context = fragment.context
            val drama = firstDrama
            // If the fragment has no context, no play screen opens, but the test-group check below
            // still runs.
            if (context != null) {
                DramaPlayActivity.startDramaPlay(
                    drama.gzdpDrama.dramaId.toString(),
                    typeName + StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    1,
                    "", context
                )
            }
        }
        UserUtil.isWithdrawGuideTestGroup {
            if (it) {
                AnalyticsTracker.trackPopupClick(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()), firstDrama
                )
            }
        }
    }
}

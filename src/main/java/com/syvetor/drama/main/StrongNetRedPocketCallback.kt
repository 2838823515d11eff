/*
 * Reports a red-pocket popup click for the given drama only when the withdraw-guide group check
 * answers true; it opens nothing and ignores both IntArray arguments.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil
import unnamed.AnalyticsTracker
import unnamed.DramaEpisodeInfo
import unnamed.StringDecoder

/**
 * 红包弹窗点击回调，属于测试组时上报点击。
 */
internal class StrongNetRedPocketCallback(private val firstDrama: DramaEpisodeInfo) : (IntArray?, IntArray?) -> Unit {
    override fun invoke(p1: IntArray?, p2: IntArray?) {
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

/*
 * Routes an award-claim result code to the matching fragment dialog, using the success flag and
 * the possibly null award fixed at construction.
 */
package com.syvetor.drama.main

import unnamed.AwardBean
import unnamed.StringDecoder

/**
 * 领取奖励回调。
 * 根据 code 决策响应并处理 UI。
 */
internal class ReceiveAwardLambda(
    private val success: Boolean,
    private val fragment: DramaMainFragment,
    private val receiveAwardBean: AwardBean?,
) : (Int) -> Unit {
    override fun invoke(code: Int) {
        when (code) {
            // Success opens the double-it dialog; failure here and in the 5/6 branch only shows
            // the new-user tip.
            1001, 1002, 1003, 1005 -> {
                if (success) {
                    fragment.showDoubleItSuccessRedEnvelopeViewDialog(receiveAwardBean)
                } else {
                    fragment.showNewUserTip(true)
                }
            }

            // Codes 5 and 6 open the same dialog as the fallback below, but with true.
            5, 6 -> {
                if (success) {
                    fragment.showStrongNetEarnNewUserRedPocketSuccessDialog(receiveAwardBean, true)
                } else {
                    fragment.showNewUserTip(true)
                }
            }

            else -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                //显示领取成功弹框
                fragment.pageChangeForFloatWindow()
                fragment.showStrongNetEarnNewUserRedPocketSuccessDialog(receiveAwardBean, false)
            }
        }
    }
}

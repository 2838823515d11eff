/*
 * Receives the operating mode after the award dialog is shown and decides whether to record a
 * popup-show event and whether to attach the balance view with the profile. Mode 5 does both. In
 * any other mode, the first set flag among test 2, test 4 and tests 1-3 picks the action. If no
 * flag is set, nothing happens.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Ref
import unnamed.StringDecoder
import unnamed.AnalyticsTracker
import unnamed.UserProfile

/**
 * 根据运营模式上报弹窗并展示余额
 */
internal class ReceiveAward1SuccessCallback3(
    private val activity: DramaPlayActivity,
    private val movieTicketBalanceBean: UserProfile,
    private val isWithdrawGuideTest2: Ref.BooleanRef,
    private val isWithdrawGuideTest4: Ref.BooleanRef,
    private val isWithdrawGuideTest123: Ref.BooleanRef,
) : (Int) -> Unit {

    override fun invoke(operateMode: Int) {
        // Unlike SuccessRunnableBalanceCallback, this path attaches the balance view without dice
        // arrays.
        if (operateMode == 5) {
            AnalyticsTracker.trackPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
            activity.dramaBalanceView.attach(activity.flAni, null, null, movieTicketBalanceBean)
        } else {
            // Checked first because test 2 also sets the tests 1-3 flag; returning here keeps the
            // event from being recorded twice.
            if (isWithdrawGuideTest2.element) {
                AnalyticsTracker.trackPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
                activity.dramaBalanceView.attach(activity.flAni, null, null, movieTicketBalanceBean)
                return
            }
            // Test 4 attaches the balance view before recording the event, the reverse of the
            // other branches.
            if (isWithdrawGuideTest4.element) {
                activity.dramaBalanceView.attach(activity.flAni, null, null, movieTicketBalanceBean)
                AnalyticsTracker.trackPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
                return
            }
            // Only reached for tests 1 and 3 with a withdrawable balance; here the event is
            // recorded but no balance view is attached.
            if (isWithdrawGuideTest123.element) {
                AnalyticsTracker.trackPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
                return
            }
        }
    }
}

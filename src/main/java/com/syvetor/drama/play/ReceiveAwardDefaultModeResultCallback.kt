/*
 * Handles the integer result of the receive-award popup in default mode and picks one path. Result
 * 5 opens the withdraw page and posts DramaEvent(1). Any other result is checked against three
 * flags, in order: Test2 shows the float window through showAt, Test4 shows it over the activity,
 * and otherwise the success runnable receives the stored locations. Every path first reports a
 * popup click to DramaTrackReporter. The flags are Ref.BooleanRef holders, so they are read when
 * invoke runs, not when the object is built.
 */
package com.syvetor.drama.play

import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.web.DramaCommonWebView
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.DramaEvent
import unnamed.StringDecoder
import unnamed.AnalyticsTracker
import unnamed.DramaTrackReporter

/**
 * The two location arrays are stored here and passed unchanged to the success runnable on the last
 * path.
 */
class ReceiveAwardDefaultModeResultCallback(
    private val playActivity: DramaPlayActivity,
    private val isWithdrawGuideTest2: Ref.BooleanRef,
    private val isWithdrawGuideTest4: Ref.BooleanRef,
    private val isWithdrawGuideTest123: Ref.BooleanRef,
    private val successMovieTicketDramaDialogRunnable: (ivMoveTicketLocation: IntArray?, ivRedPacketLocation: IntArray?) -> Unit,
    private val ivMoveTickectLocation: IntArray?,
    private val ivRedPocketLocation: IntArray?
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // Result 5 is checked before any flag, so it wins even when a flag is set. If both Test2
        // and Test4 are true, only the Test2 path runs.
        if (it == 5) {
            DramaTrackReporter.trackPopupClick(
                playActivity.dramaItem,
                playActivity.moduleName,
                playActivity.moduleOrder,
                playActivity.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            AnalyticsTracker.trackPopupClick(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                playActivity.dramaItem
            )
            // If no activity can be found for the context, the jump is skipped, but DramaEvent(1)
            // is still posted.
            ActivityUtils.getActivityByContext(playActivity)?.let {
                DramaRouterPath.instance.jumpToWithdraw(it)
            }

            //领取奖励后发送此事件
            EventBus.getDefault().post(DramaEvent(1))
        } else if (isWithdrawGuideTest2.element) {
            DramaTrackReporter.trackPopupClick(
                playActivity.dramaItem,
                playActivity.moduleName,
                playActivity.moduleOrder,
                playActivity.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            AnalyticsTracker.trackPopupClick(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                playActivity.dramaItem
            )
            // This path ends after showing the float window. It posts no event and does not run
            // the success runnable.
            DramaCommonWebView.getFloatWindow()
                .showAt(
                    2,
                    1,
                    playActivity.dramaId
                )
        } else if (isWithdrawGuideTest4.element) {
            DramaTrackReporter.trackPopupClick(
                playActivity.dramaItem,
                playActivity.moduleName,
                playActivity.moduleOrder,
                playActivity.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            AnalyticsTracker.trackPopupClick(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                playActivity.dramaItem
            )
            // Same as the Test2 path, except that the window is shown over the play activity
            // rather than through showAt with the drama id.
            DramaCommonWebView.getFloatWindow().show(playActivity)
        } else {
            DramaTrackReporter.trackPopupClick(
                playActivity.dramaItem,
                playActivity.moduleName,
                playActivity.moduleOrder,
                playActivity.searchKeywords,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // On the last path, DramaTrackReporter always records the click, but AnalyticsTracker
            // records it only when the Test123 flag is set.
            if (isWithdrawGuideTest123.element) {
                AnalyticsTracker.trackPopupClick(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    playActivity.dramaItem
                )
            }
            // The locations passed here are the ones captured when this callback was built, not
            // ones read now.
            successMovieTicketDramaDialogRunnable.invoke(ivMoveTickectLocation, ivRedPocketLocation)
        }
    }
}

/*
 * Takes the ticket and red-packet screen locations and asks OperateModeUtil for the operate mode.
 * It passes along a ReceiveAwardOperateModeResultCallback that carries these locations together
 * with the activity, the three flag holders and the success runnable. The result handling
 * therefore happens whenever getOperateMode calls back, using the same array references given
 * here.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import kotlin.jvm.internal.Ref

class ReceiveAwardOperateModeCallback(
    private val playActivity: DramaPlayActivity,
    private val isWithdrawGuideTest2: Ref.BooleanRef,
    private val isWithdrawGuideTest4: Ref.BooleanRef,
    private val isWithdrawGuideTest123: Ref.BooleanRef,
    private val successMovieTicketDramaDialogRunnable: (ivMoveTicketLocation: IntArray?, ivRedPacketLocation: IntArray?) -> Unit
) : (IntArray?, IntArray?) -> Unit {
    override fun invoke(ivMoveTicketLocation: IntArray?, ivRedPacketLocation: IntArray?) {
        // The flag holders are shared, not copied, so values set before the mode result arrives
        // are the ones the result callback sees.
        OperateModeUtil.getInstance().getOperateMode(
            ReceiveAwardOperateModeResultCallback(
                playActivity,
                isWithdrawGuideTest2,
                isWithdrawGuideTest4,
                isWithdrawGuideTest123,
                successMovieTicketDramaDialogRunnable,
                ivMoveTicketLocation,
                ivRedPacketLocation
            )
        )
    }
}

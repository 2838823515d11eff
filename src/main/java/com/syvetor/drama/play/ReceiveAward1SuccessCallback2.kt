/*
 * Takes the two dice arrays from the award dialog and asks OperateModeUtil for the current
 * operating mode. The arrays, the three withdraw-guide flags and the balance callback are handed
 * to a ReceiveAwardDefaultModeResultCallback, which receives the mode result.
 * ReceiveAward1SuccessWithdrawCallback installs this class as the dialog's touch-up callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import kotlin.jvm.internal.Ref
import kotlin.Function2 as Callback22

/**
 * 查询运营模式后继续处理领取结果
 */
internal class ReceiveAward1SuccessCallback2(
    private val activity: DramaPlayActivity,
    private val isWithdrawGuideTest2: Ref.BooleanRef,
    private val isWithdrawGuideTest4: Ref.BooleanRef,
    private val isWithdrawGuideTest123: Ref.BooleanRef,
    private val successMovieTicketDramaDialogRunnable: Callback22<IntArray?, IntArray?, Unit>,
) : Callback22<IntArray?, IntArray?, Unit> {

    override fun invoke(diceList: IntArray?, otherDiceList: IntArray?) {
        // The flags are passed as the same Ref.BooleanRef objects, so the mode result sees the
        // values that were set before the dialog was shown.
        OperateModeUtil.getInstance().getOperateMode(
            ReceiveAwardDefaultModeResultCallback(
                activity,
                isWithdrawGuideTest2,
                isWithdrawGuideTest4,
                isWithdrawGuideTest123,
                successMovieTicketDramaDialogRunnable,
                diceList,
                otherDiceList,
            ))
    }
}

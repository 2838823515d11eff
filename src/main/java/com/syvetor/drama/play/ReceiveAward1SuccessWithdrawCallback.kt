/*
 * Given whether the balance can be withdrawn, sets up and shows the award-success dialog. It turns
 * the withdraw-guide test number into three shared flags and adjusts the profile's isNew and
 * signedIn fields. It then wires touch-move and touch-up callbacks that read those flags, posts
 * DramaEvent(0), records a popup event and shows the dialog. Last, it queries the operating mode
 * so ReceiveAward1SuccessCallback3 can decide on the balance view.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.DramaEvent
import unnamed.DramaTrackReporter
import unnamed.StringDecoder
import unnamed.TouchEventDialog
import unnamed.UserProfile

/**
 * 配置领取成功弹窗的回调并展示弹窗
 */
internal class ReceiveAward1SuccessWithdrawCallback(
    private val movieTicketBalanceBean: UserProfile,
    private val withdrawGuideTest: Int,
    private val successMovieTicketDramaDialog: TouchEventDialog,
    private val activity: DramaPlayActivity,
) : (Boolean) -> Unit {

    override fun invoke(hasLucky: Boolean) {
        // By default isNew is true only for user group 2; tests 2 and 4 below force it to false.
        movieTicketBalanceBean.isNew = UserUtil.getUserGroup() == 2
        // The flags are Ref.BooleanRef holders, so every callback built below reads the same three
        // objects.
        val isWithdrawGuideTest4 = Ref.BooleanRef()
        val isWithdrawGuideTest2 = Ref.BooleanRef()
        val isWithdrawGuideTest123 = Ref.BooleanRef()
        // Tests 1-3 count only when hasLucky is true, while test 4 below applies either way.
        // Example: test 2 with hasLucky sets both the tests 1-3 flag and the test 2 flag.
        if (hasLucky) {
            if (withdrawGuideTest == 1 || withdrawGuideTest == 2 || withdrawGuideTest == 3) {
                isWithdrawGuideTest123.element = true
            }
            if (withdrawGuideTest == 2) {
                isWithdrawGuideTest2.element = true
                movieTicketBalanceBean.isNew = false
                movieTicketBalanceBean.signedIn = true
            }
        }
        if (withdrawGuideTest == 4) {
            isWithdrawGuideTest4.element = true
            movieTicketBalanceBean.isNew = false
            movieTicketBalanceBean.signedIn = true
        }
        // The profile, already adjusted above, becomes the dialog's touch listener.
        successMovieTicketDramaDialog.touchListener = movieTicketBalanceBean
        // 两个回调共用同一个实例
        val successMovieTicketDramaDialogRunnable = SuccessRunnableBalanceCallback(activity, movieTicketBalanceBean)
        successMovieTicketDramaDialog.touchMoveCallback = ReceiveAwardOperateModeCallback(
                activity, isWithdrawGuideTest2, isWithdrawGuideTest4, isWithdrawGuideTest123,
                successMovieTicketDramaDialogRunnable
            )
        successMovieTicketDramaDialog.touchUpCallback = ReceiveAward1SuccessCallback2(
                activity, isWithdrawGuideTest2, isWithdrawGuideTest4, isWithdrawGuideTest123,
                successMovieTicketDramaDialogRunnable
            )
        // Posted before show(); several later callbacks in this chain end it by posting
        // DramaEvent(1).
        EventBus.getDefault().post(DramaEvent(0))
        DramaTrackReporter.trackPopup(
            activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        successMovieTicketDramaDialog.show()
        // Runs right after show(), separately from the touch callbacks;
        // ReceiveAward1SuccessCallback3 gets the same flag objects.
        OperateModeUtil.getInstance().getOperateMode(
            ReceiveAward1SuccessCallback3(
                activity, movieTicketBalanceBean, isWithdrawGuideTest2, isWithdrawGuideTest4, isWithdrawGuideTest123
            ))
    }
}

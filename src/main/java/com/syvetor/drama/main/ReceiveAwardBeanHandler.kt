/*
 * Handles a received award. It clears the red-pocket flag and reports the award price to
 * analytics, depending on the operate mode. It then either passes the award to the presenter's
 * dialog view or, in quiet mode, posts a red-envelope status refresh event after a delay.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import unnamed.AnalyticsTracker
import unnamed.AwardBean
import unnamed.RedEnvelopeStatusInfoBean
import unnamed.ThreadUtils2

class ReceiveAwardBeanHandler internal constructor(var isQuiet: Boolean, var presenter: DramaMainPresenter):(AwardBean) -> Unit {
    override fun invoke(value: AwardBean) {
        val awardBean = value
        UserUtil.setRedPocketFlag(false)
        // The modes are checked in order, so the big-cashback try-out mode wins if both hold. In
        // the lottery mode the price is tracked later, and only if the withdraw-guide test-group
        // check answers true.
        if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
            ComponentManager.getInstance().getMainService().runTask {
                AnalyticsTracker.trackRedPacketPrice(awardBean.price)
            }
        } else if (OperateModeUtil.getInstance().isLotteryAndLevelWithdrawMode()) {
            UserUtil.isWithdrawGuideTestGroup(ReceiveAwardWithdrawCallback(awardBean))
        }
        // Outside quiet mode the dialog is updated only if the presenter still has a dialog view,
        // and no refresh event is posted.
        if (!isQuiet) {
            val dialogView = presenter.getDialogView()
            if (dialogView != null) {
                dialogView.receiveAward(true, awardBean)
            }
        } else {
            // 延迟后通知红包状态刷新
            ThreadUtils2.postTaskDelayed({
                EventBus.getDefault().post(RedEnvelopeStatusInfoBean())
            }, 300L)
        }
    }
}

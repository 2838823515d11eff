/*
 * Handles a received award. Depending on the operating mode, it either tracks the award price and
 * checks the withdraw threshold against the balance captured before the award, or leaves tracking
 * to ReceiveAwardRefreshCallback. It then attaches the episode item and reports success with the
 * episode index.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil

import unnamed.AnalyticsTracker
import unnamed.AwardBean
import unnamed.DramaEpisodeInfo

class ReceiveAwardCallback(
    private val presenter: DramaPlayPresenter,
    private val beforeAwardBalance: Double,
    private val dramaItem: DramaEpisodeInfo,
    private val episodeIndex: Int
) : (AwardBean) -> Unit {

    override fun invoke(awardBean: AwardBean) {
        // Big-cashback mode is checked first, so if both modes report true, only its branch runs.
        if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
            AnalyticsTracker.trackRedPacketPrice(
                awardBean.awardPrice
            )
            presenter.checkWhetherReachWithdrawThreshold(beforeAwardBalance)
        } else if (OperateModeUtil.getInstance().isLotteryAndLevelWithdrawMode()) {
            UserUtil.isWithdrawGuideTestGroup(ReceiveAwardRefreshCallback(awardBean))
        }
        awardBean.dramaItem = dramaItem
        val ticketCallback = presenter.getTicketCallback()
        if (ticketCallback != null) {
            ticketCallback.receiveAward1Success(episodeIndex, awardBean)
        }
    }
}

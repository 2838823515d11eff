/*
 * Runs once the user's balance arrives. It may check the withdraw threshold, then builds a
 * TicketRequest from the drama item and the unlock index and asks DataCenter to add a movie
 * ticket. Its success and error lambdas do the same as the separate success and error callbacks.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import unnamed.DramaEpisodeInfo
import unnamed.TicketRequest
import unnamed.UserConfigResponse

class AddMovieTicketBalanceCallback(
    private val dramaItem: DramaEpisodeInfo,
    private val unLockCurrent: Int,
    private val presenter: DramaPlayPresenter,
    private val current: Int
) : (UserConfigResponse.BalanceInfo) -> Unit {
    override fun invoke(balanceInfo: UserConfigResponse.BalanceInfo) {
        val balance = balanceInfo.balance
        val dataCenter = DataCenter.getInstance()
        val ticketRequest = TicketRequest()
        // The threshold check runs only in big-cashback try-out mode, and it runs before the
        // ticket request is sent.
        if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
            presenter.checkWhetherReachWithdrawThreshold(balance)
        }
        ticketRequest.label = dramaItem.heatNum.toString()
        ticketRequest.count = unLockCurrent
        // A null episode list sends 0 instead of failing. For example, 12 episodes sends 12.
        ticketRequest.errorCode =
            if (dramaItem.episodes != null) dramaItem.episodes!!.size else 0
        dataCenter.addMovieTicket(dramaItem, ticketRequest, { userProfile ->
            userProfile.statusInfo = dramaItem
            val episode = dramaItem.getEpisode(unLockCurrent)
            presenter.getTicketCallback()?.addMovieTicketSuccess(userProfile, current, episode)
        }, { error ->
            val episode = dramaItem.getEpisode(unLockCurrent)
            presenter.getTicketCallback()?.addMovieTicketError(error, current, episode)
        })
    }

}

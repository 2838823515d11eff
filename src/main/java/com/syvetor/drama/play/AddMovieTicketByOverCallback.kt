/*
 * Takes the awarded ticket count and asks DataCenter for the user's current and total tickets.
 * When they arrive, it packs all three and the drama item into a new UserProfile. It then passes
 * that profile and current to the presenter's ticket callback, if one is set.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaEpisodeInfo
import unnamed.UserProfile

class AddMovieTicketByOverCallback (
    private val dramaItem: DramaEpisodeInfo,
    private val presenter: DramaPlayPresenter,
    private val current: Int
) : (Int) -> Unit {
    override fun invoke(awardMovieTicket: Int) {
        val dataCenter = DataCenter.getInstance()
        dataCenter.requestUserMovieTicket { currMovieTicket, totalMovieTicket ->
            val userProfile = UserProfile()
            userProfile.awardMovieTicket = awardMovieTicket
            userProfile.currMovieTicket = currMovieTicket
            userProfile.totalMovieTicket = totalMovieTicket
            userProfile.statusInfo = dramaItem
            presenter.getTicketCallback()?.addMovieTicketByOverSuccess(userProfile, current)
        }
    }

}

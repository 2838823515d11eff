/*
 * First step of the ticket chain. An integer code either leads to a direct answer or to a marker
 * check through DataCenter.checkMovieTicket, which continues in RequestUserMovieTicketCheckLambda
 * and may end in RequestUserMovieTicketResultLambda.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import kotlin.jvm.internal.Lambda
import kotlin.Function1 as Callback1
import unnamed.DramaEpisodeInfo as DramaItem
import kotlin.Unit as UnitValue
import unnamed.UserProfile

class RequestUserMovieTicketLambda(
    val episode: DramaItem.Episode,
    val presenter: DramaPlayPresenter,
    val addMovieTicketSuccessMovieTicketBalanceBean: UserProfile?
) : Lambda<UnitValue>(1), Callback1<Int, UnitValue> {

    override fun invoke(integer: Int): UnitValue {
        // Only code 5 is answered here, using the episode's locked flag. Every other value,
        // negative ones included, goes on to the marker check.
        if (integer == 5) {
            if (this.episode.locked) {
                this.presenter.getTicketCallback()?.canNotUserMovieTicket(this.episode)
            } else {
                this.presenter.getTicketCallback()?.canUserMovieTicket(this.episode, this.addMovieTicketSuccessMovieTicketBalanceBean)
            }
        } else {
            DataCenter.getInstance()
                .checkMovieTicket(RequestUserMovieTicketCheckLambda(this.episode, this.presenter, this.addMovieTicketSuccessMovieTicketBalanceBean))
        }
        return UnitValue
    }
}

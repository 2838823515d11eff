/*
 * Decides whether the ticket callback hears that an episode can or cannot use a movie ticket,
 * based on a marker string. When DataCenter does not contain the marker, it asks DataCenter for
 * ticket data, and RequestUserMovieTicketResultLambda makes the decision instead.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import kotlin.jvm.internal.Lambda
import kotlin.Function1 as Callback1
import unnamed.DramaEpisodeInfo as DramaItem
import kotlin.Unit as UnitValue
import unnamed.UserProfile

class RequestUserMovieTicketCheckLambda(
    val episode: DramaItem.Episode,
    val presenter: DramaPlayPresenter,
    val addMovieTicketSuccessMovieTicketBalanceBean: UserProfile?
) : Lambda<UnitValue>(1), Callback1<String?, UnitValue> {

    override fun invoke(marker: String?): UnitValue {
        if (DataCenter.getInstance().containsMarker(marker)) {
            // When the marker is known, a locked episode always gets canNotUserMovieTicket.
            if (this.episode.locked) {
                this.presenter.getTicketCallback()?.canNotUserMovieTicket(this.episode)
            } else {
                this.presenter.getTicketCallback()?.canUserMovieTicket(this.episode, this.addMovieTicketSuccessMovieTicketBalanceBean)
            }
        } else {
            DataCenter.getInstance()
                .requestUserMovieTicket(RequestUserMovieTicketResultLambda(this.presenter, this.episode, this.addMovieTicketSuccessMovieTicketBalanceBean))
        }
        return UnitValue
    }
}

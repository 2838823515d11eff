/*
 * Final step of the ticket chain, where two numbers from DataCenter decide which ticket callback
 * method the presenter's callback receives.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import kotlin.Function2 as Callback2
import unnamed.DramaEpisodeInfo as DramaItem
import kotlin.Unit as UnitValue
import unnamed.UserProfile

class RequestUserMovieTicketResultLambda(
    val presenter: DramaPlayPresenter,
    val episode: DramaItem.Episode,
    val addMovieTicketSuccessMovieTicketBalanceBean: UserProfile?
) : Lambda<UnitValue>(2), Callback2<Int, Int, UnitValue> {

    override fun invoke(num: Int, num2: Int): UnitValue {
        // Both branches test only num > 0, so num2 never changes the outcome. For example, (3, -1)
        // and (3, 0) both give canUserMovieTicket, while (0, 7) gives canNotUserMovieTicket. If
        // getTicketCallback() returns null, nothing is reported.
        if (num != -1 && num2 != -1) {
            if (num > 0) {
                this.presenter.getTicketCallback()?.canUserMovieTicket(this.episode, this.addMovieTicketSuccessMovieTicketBalanceBean)
            } else {
                this.presenter.getTicketCallback()?.canNotUserMovieTicket(this.episode)
            }
        } else if (num > 0) {
            this.presenter.getTicketCallback()?.canUserMovieTicket(this.episode, this.addMovieTicketSuccessMovieTicketBalanceBean)
        } else {
            this.presenter.getTicketCallback()?.canNotUserMovieTicket(this.episode)
        }
        return UnitValue
    }
}

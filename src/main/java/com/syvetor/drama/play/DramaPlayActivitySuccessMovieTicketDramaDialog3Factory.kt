/*
 * Supplies a new SuccessMovieTicketDramaDialog3 bound to the play activity on each invoke call.
 */
package com.syvetor.drama.play

class DramaPlayActivitySuccessMovieTicketDramaDialog3Factory(
    private val activity: DramaPlayActivity,
) : () -> SuccessMovieTicketDramaDialog3 {
    override fun invoke(): SuccessMovieTicketDramaDialog3 {
        return SuccessMovieTicketDramaDialog3(activity)
    }
}

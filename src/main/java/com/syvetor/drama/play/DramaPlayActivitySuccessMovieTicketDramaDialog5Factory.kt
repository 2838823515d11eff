/*
 * Supplies a new SuccessMovieTicketDramaDialog5 bound to the play activity on each invoke call.
 */
package com.syvetor.drama.play

class DramaPlayActivitySuccessMovieTicketDramaDialog5Factory(
    private val activity: DramaPlayActivity,
) : () -> SuccessMovieTicketDramaDialog5 {
    override fun invoke(): SuccessMovieTicketDramaDialog5 {
        return SuccessMovieTicketDramaDialog5(activity)
    }
}

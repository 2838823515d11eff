/*
 * Supplies a new SuccessMovieTicketDramaDialog1 bound to the play activity on each invoke call.
 */
package com.syvetor.drama.play

class DramaPlayActivitySuccessMovieTicketDramaDialog1Factory(
    private val activity: DramaPlayActivity,
) : () -> SuccessMovieTicketDramaDialog1 {
    override fun invoke(): SuccessMovieTicketDramaDialog1 {
        return SuccessMovieTicketDramaDialog1(activity)
    }
}

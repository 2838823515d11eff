/*
 * Supplies a new SuccessMovieTicketDramaDialog2 bound to the play activity on each invoke call.
 */
package com.syvetor.drama.play

class DramaPlayActivitySuccessMovieTicketDramaDialog2Factory(
    private val activity: DramaPlayActivity,
) : () -> SuccessMovieTicketDramaDialog2 {
    override fun invoke(): SuccessMovieTicketDramaDialog2 {
        return SuccessMovieTicketDramaDialog2(activity)
    }
}

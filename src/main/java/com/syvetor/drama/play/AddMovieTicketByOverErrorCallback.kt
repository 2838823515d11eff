/*
 * Error handler for the ByOver ticket path. It discards the message and notifies nothing.
 */
package com.syvetor.drama.play

object AddMovieTicketByOverErrorCallback : (String) -> Unit {
    override fun invoke(error: String) {

    }

}

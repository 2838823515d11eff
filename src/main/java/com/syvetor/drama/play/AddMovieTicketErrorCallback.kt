/*
 * Passes a ticket-add failure to the presenter's ticket callback with current and the episode
 * looked up at unLockCurrent; skipped when no callback exists.
 */
package com.syvetor.drama.play

import unnamed.DramaEpisodeInfo

class AddMovieTicketErrorCallback (
    private val dramaItem: DramaEpisodeInfo,
    private val unLockCurrent: Int,
    private val presenter: DramaPlayPresenter,
    private val current: Int
) : (String) -> Unit {
    override fun invoke(error: String) {
        val episode = dramaItem.getEpisode(unLockCurrent)
        presenter.getTicketCallback()?.addMovieTicketError(error, current, episode)
    }

}

/*
 * On a successful ticket add, overwrites the profile's nickname with a StringDecoder result and
 * attaches the drama item before reporting it.
 */
package com.syvetor.drama.play

import unnamed.DramaEpisodeInfo
import unnamed.StringDecoder
import unnamed.UserProfile

class AddMovieTicket5SuccessCallback(
    private val dramaItem: DramaEpisodeInfo,
    private val unLockCurrent: Int,
    private val presenter: DramaPlayPresenter,
    private val current: Int
) : (UserProfile) -> Unit {
    override fun invoke(userProfile: UserProfile) {
        userProfile.userNickname =
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // The profile is changed in place, so the callback gets it with dramaItem as statusInfo,
        // along with current and the episode at unLockCurrent.
        userProfile.statusInfo = dramaItem
        val episode = dramaItem.getEpisode(unLockCurrent)
        presenter.getTicketCallback()?.addMovieTicketSuccess(userProfile, current, episode)
    }

}

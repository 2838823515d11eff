/*
 * Runs once user statistics arrive, and all of its work happens inside the test-group check
 * callback. It may log a popup click, then sends the follow-up record for any dialog-show record
 * held on the activity. Finally it shows a loading state and asks the presenter to unlock the
 * episode through watchUnlockMovieSkitAd, whose Boolean result picks the next step.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil
import unnamed.AnalyticsTracker
import unnamed.DramaEpisodeInfo
import unnamed.DramaTrackReporter
import unnamed.StringDecoder
import unnamed.UserConfigResponse

class DramaPlayCanNotUserMovieTicketCallback11(
   private val playActivity: DramaPlayActivity,
   private val unLockEpisode: DramaEpisodeInfo.Episode,
) : (UserConfigResponse.UserStatistics) -> Unit {
    override fun invoke(userStatistics: UserConfigResponse.UserStatistics) {
        // Everything below runs whatever the group result is; only the click logging depends on
        // it.
        UserUtil.isWithdrawGuideTestGroup {
            if (it && userStatistics.totalAddTicketTimes == 0) {
                AnalyticsTracker.trackPopupClick(
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ), StringDecoder.decode(byteArrayOf(), byteArrayOf()), playActivity.dramaItem
                )
            }
            val lastTrack50Data = playActivity.lastUnlockDramaDialogShowTrack50Data
            if (null != lastTrack50Data) {
                val track51Data = DramaTrackReporter.Track51Data(
                    lastTrack50Data
                )
                track51Data.ecpm = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                DramaTrackReporter.sendTrack51Data(track51Data)
                // Clearing the stored record stops a later callback from sending a second
                // follow-up for the same dialog show.
                playActivity.lastUnlockDramaDialogShowTrack50Data = null
            }
            val dramaItem = playActivity.dramaItem
            // With no drama item nothing is unlocked, no loading is shown and no failure is
            // reported.
            if (null != dramaItem) {
                // Loading starts before the presenter call, and each result branch then updates
                // it: hideLoading on success, an auto-hiding message on failure.
                playActivity.showLoadingWithAni()
                (playActivity.presenter as DramaPlayPresenter).watchUnlockMovieSkitAd(
                    dramaItem, dramaItem.dramaId,
                    unLockEpisode, { buyDone: Boolean ->
                        if (buyDone) {
                            playActivity.hideLoading()
                        } else {
                            playActivity.showLoadingAutoHide(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                            playActivity.dramaRewardArrivedFail(unLockEpisode)
                        }
                    })
            }
        }
    }
}

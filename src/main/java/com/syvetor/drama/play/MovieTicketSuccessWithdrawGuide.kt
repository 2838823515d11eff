/*
 * Handles the two int arrays from a movie ticket success popup, recording the same popup click in
 * both branches of a shared boolean flag. With the flag set, it records a second click event,
 * stores the episode and balance on the activity and shows the floating web window for the current
 * drama; that branch ignores the arrays. Without the flag, the arrays go unchanged to the success
 * callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.web.DramaCommonWebView
import kotlin.jvm.internal.Ref
import unnamed.AnalyticsTracker
import unnamed.DramaEpisodeInfo
import unnamed.DramaTrackReporter
import unnamed.StringDecoder
import unnamed.UserProfile

/**
 * Tracks the popup click, then either opens the withdraw guide or runs the success callback.
 */
class MovieTicketSuccessWithdrawGuide(
    private val isWithdrawGuideTest3: Ref.BooleanRef,
    private val dramaActivity: DramaPlayActivity,
    private val unLockDramaDialogOptimizeGroup: Boolean,
    private val episode: DramaEpisodeInfo.Episode?,
    private val movieTicketBalance: UserProfile,
    private val successMovieTicketDramaDialogRunnable: (IntArray?, IntArray?) -> Unit
) : Function2<IntArray?, IntArray?, Unit> {


    override fun invoke(p1: IntArray?, p2: IntArray?) {
        // The flag is read through its Ref.BooleanRef when invoke runs, so a change made after
        // construction still picks the branch.
        if (isWithdrawGuideTest3.element) {
            DramaTrackReporter.trackPopupClick(
                dramaActivity.dramaItem,
                dramaActivity.moduleName,
                dramaActivity.moduleOrder,
                dramaActivity.searchKeywords,
                if (unLockDramaDialogOptimizeGroup) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )

            AnalyticsTracker.trackPopupClick(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                dramaActivity.dramaItem
            )

            // The episode and balance are kept on the activity because showAt below receives only
            // its two numeric arguments and the drama id.
            dramaActivity.isWithdrawGuideTest3CurrentEpisode = episode
            dramaActivity.isWithdrawGuideTest3CurrentMovieTicketBalanceBean =
                movieTicketBalance
            DramaCommonWebView.getFloatWindow().showAt(3, 0, dramaActivity.dramaId)
        } else {
            DramaTrackReporter.trackPopupClick(
                dramaActivity.dramaItem,
                dramaActivity.moduleName,
                dramaActivity.moduleOrder,
                dramaActivity.searchKeywords,
                if (unLockDramaDialogOptimizeGroup) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            successMovieTicketDramaDialogRunnable.invoke(p1, p2)
        }

    }

}

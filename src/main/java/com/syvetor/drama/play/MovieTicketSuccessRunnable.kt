/*
 * Handles the two int arrays from a movie ticket success popup. It always records a popup click
 * with the activity's drama, module and search context, then branches on a shared boolean flag.
 * When the flag is set, it records a second click event, posts DramaEvent(1) on the default
 * EventBus and has the presenter update the episode award with the stored episode and balance.
 * Otherwise it passes both arrays unchanged to the success callback.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.AnalyticsTracker
import unnamed.DramaEpisodeInfo
import unnamed.DramaEvent
import unnamed.DramaTrackReporter
import unnamed.StringDecoder
import unnamed.UserProfile

/**
 * Tracks the popup click, then either hands the episode to the presenter or runs the success callback.
 */
class MovieTicketSuccessRunnable(
    private val dramaActivity: DramaPlayActivity,
    private val unLockDramaDialogOptimizeGroup: Boolean,
    private val isWithdrawGuideTest3: Ref.BooleanRef,
    private val episode: DramaEpisodeInfo.Episode?,
    private val movieTicketBalance: UserProfile,
    private val successMovieTicketDramaDialogRunnable: (IntArray?, IntArray?) -> Unit

) : Function2<IntArray?, IntArray?, Unit> {


    override fun invoke(receiveMovieTicketAward: IntArray?, intArray2: IntArray?) {
        DramaTrackReporter.trackPopupClick(
            dramaActivity.dramaItem,
            dramaActivity.moduleName,
            dramaActivity.moduleOrder,
            dramaActivity.searchKeywords,
            if (unLockDramaDialogOptimizeGroup) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // The flag is held in a Ref.BooleanRef, so the branch follows its value at the moment
        // invoke runs, not at construction.
        if (isWithdrawGuideTest3.element) {
            AnalyticsTracker.trackPopupClick(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                dramaActivity.dramaItem
            )
            EventBus.getDefault()
                .post(DramaEvent(1))
            (dramaActivity.presenter as DramaPlayPresenter).updateEpisodeAward(episode, movieTicketBalance)
        } else {
            successMovieTicketDramaDialogRunnable.invoke(
                receiveMovieTicketAward, intArray2
            )
        }
    }

}

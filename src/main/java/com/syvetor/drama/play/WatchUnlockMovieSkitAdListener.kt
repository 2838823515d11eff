/*
 * Reacts to the stages of an unlock ad for one episode. Loading and failure are reported to
 * onResult, a reward adds a movie ticket through the presenter, and closing refreshes the last
 * title.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import unnamed.AdHolder
import unnamed.AdStateListener
import kotlin.Function1 as Callback1
import unnamed.DramaEpisodeInfo as DramaItem
import unnamed.StringDecoder
import kotlin.Unit as UnitValue

class WatchUnlockMovieSkitAdListener(
    onResult: Callback1<in Boolean, UnitValue>,
    val presenter: DramaPlayPresenter,
    val unlockType: Int,
    val episode: DramaItem.Episode,
    val adHolder: AdHolder,
    val item: DramaItem
) : AdStateListener() {

    @Suppress("UNCHECKED_CAST")
    val onResult: Callback1<Boolean, UnitValue> = onResult as Callback1<Boolean, UnitValue>

    override fun onAdLoaded() {
        super.onAdLoaded()
        this.onResult.invoke(true)
        // Showing the ad waits until the operate mode arrives, and then
        // WatchUnlockMovieSkitAdLoadedLambda chooses how the ad is shown.
        OperateModeUtil.getInstance().getOperateMode(WatchUnlockMovieSkitAdLoadedLambda(this.adHolder, this.presenter))
    }

    override fun onAdRewarded() {
        super.onAdRewarded()
        this.presenter.addMovieTicket(this.item, this.unlockType, this.episode.episodeIndex.toInt())
    }

    override fun onAdFailed(p0: String?) {
        super.onAdFailed(p0)
        this.onResult.invoke(false)
        this.presenter.getTicketCallback()?.addMovieTicketError(StringDecoder.decode(byteArrayOf(), byteArrayOf()), this.unlockType, this.episode)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        this.presenter.refreshLastTitle()
    }
}

/*
 * Switches between two movie-ticket panels depending on whether DataCenter recognises the marker.
 * For a recognised marker, it fills the label with the unlocked episodes after the global ad award
 * ticket count arrives. The label first shows the current episode index. When more than one
 * episode was unlocked, the label is then overwritten with either a range or a comma-separated
 * list.
 */
package com.syvetor.drama.play

import android.view.View
import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaEpisodeInfo
import unnamed.StringDecoder
import unnamed.UserProfile

internal class MovieTicketTextCallback(private val activity: DramaPlayActivity, private val episode: DramaEpisodeInfo.Episode, private val addMovieTicketSuccessMovieTicketBalanceBean: UserProfile?) : Function1<String?, Unit> {

    override fun invoke(marker: String?) {
        // A match as either a marker or a text selects the lottery and level-withdraw panel;
        // anything else selects the common-user panel.
        if (DataCenter.getInstance().containsMarker(marker) || DataCenter.getInstance().containsText(marker)) {
            activity.flUseMovieTicketLotteryAndLevelWithdrawUser.visibility = View.VISIBLE
            activity.flUseMovieTicketCommonUser.visibility = View.INVISIBLE
            DataCenter.getInstance().getGlobalAdAwardTicket { globalAdAwardTicket: Int ->
                activity.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + episode.episodeIndex + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // With a null profile, no list, or a single unlocked episode, the label keeps the
                // current episode index.
                if (addMovieTicketSuccessMovieTicketBalanceBean != null && addMovieTicketSuccessMovieTicketBalanceBean.unlockedEpisodes != null && addMovieTicketSuccessMovieTicketBalanceBean.unlockedEpisodes.size > 1) {
                    val episodes = addMovieTicketSuccessMovieTicketBalanceBean.unlockedEpisodes
                    val episode1 = episodes[0]
                    val episode2 = episodes[episodes.size - 1]
                    // Only the first and last entries are compared. For example, [3,4,5] with a
                    // ticket count of 3 gives 5-3 == 2, so the label shows "3-5".
                    if (episode2 - episode1 == globalAdAwardTicket - 1) {
                        activity.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + episode1 + "-" + episode2 + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    } else {
                        // Otherwise every entry is joined with commas, so [3,7] gives "3,7".
                        var showStr = ""
                        for (integer in addMovieTicketSuccessMovieTicketBalanceBean.unlockedEpisodes) {
                            if (showStr != "") {
                                showStr += ","
                            }
                            showStr += integer
                        }
                        activity.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + showStr + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    }
                }
            }
        } else {
            // INVISIBLE hides the panel but keeps its layout space, so the two panels can swap
            // without shifting the layout.
            activity.flUseMovieTicketLotteryAndLevelWithdrawUser.visibility = View.INVISIBLE
            activity.flUseMovieTicketCommonUser.visibility = View.VISIBLE
        }
    }
}

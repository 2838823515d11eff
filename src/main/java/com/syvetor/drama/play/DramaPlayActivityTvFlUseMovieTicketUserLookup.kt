/*
 * Looks up the movie ticket user TextView in the activity's layout, giving null when the layout
 * has no such view.
 */
package com.syvetor.drama.play

import android.widget.TextView
import com.syvetor.drama.R

class DramaPlayActivityTvFlUseMovieTicketUserLookup(
    private val activity: DramaPlayActivity,
) : () -> TextView? {
    override fun invoke(): TextView? {
        return activity.findViewById<TextView>(R.id.tv_fl_use_movie_ticket_lotteryAndLevelWithdraw_user)
    }
}

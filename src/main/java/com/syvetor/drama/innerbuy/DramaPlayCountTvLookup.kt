/*
 * Finds the play_count_tv TextView inside an item view on each invoke, or null.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import android.widget.TextView
import com.syvetor.drama.R

class DramaPlayCountTvLookup(private val itemView: View) : Function0<TextView?> {
    override fun invoke(): TextView? = itemView.findViewById(R.id.play_count_tv)
}

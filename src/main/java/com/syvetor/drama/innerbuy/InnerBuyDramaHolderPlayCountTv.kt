/*
 * Finds the play_count_tv TextView under the given item view each time it is invoked.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import android.widget.TextView

import com.syvetor.drama.R

class InnerBuyDramaHolderPlayCountTv(private val itemView: View) : (() -> TextView) {
    override fun invoke() = itemView.findViewById(R.id.play_count_tv) as TextView
}

/*
 * Returns the cover_riv RoundImageView under the item view, with a fresh lookup each time. The
 * cast throws if the view is missing.
 */
package com.syvetor.drama.innerbuy

import android.view.View

import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R

class InnerBuyDramaHolderCoverRiv(private val itemView: View) : (() -> RoundImageView) {
    override fun invoke() = itemView.findViewById(R.id.cover_riv) as RoundImageView
}

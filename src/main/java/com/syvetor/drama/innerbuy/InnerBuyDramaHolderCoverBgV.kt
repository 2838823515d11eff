/*
 * Looks up the cover_bg_v view inside the holder's item view on every call.
 */
package com.syvetor.drama.innerbuy

import android.view.View

import com.syvetor.drama.R

class InnerBuyDramaHolderCoverBgV(private val itemView: View) : (() -> View) {
    override fun invoke() = itemView.findViewById(R.id.cover_bg_v) as View
}

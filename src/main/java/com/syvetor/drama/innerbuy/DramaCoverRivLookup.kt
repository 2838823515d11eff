/*
 * Finds the cover_riv RoundImageView inside an item view on each invoke, returning null when it is
 * absent.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R

class DramaCoverRivLookup(private val itemView: View) : Function0<RoundImageView?> {
    override fun invoke(): RoundImageView? = itemView.findViewById(R.id.cover_riv)
}

/*
 * Supplies the cover_riv RoundImageView inside the item view; nothing is cached, so each call
 * repeats the findViewById lookup.
 */
package com.syvetor.drama.view

import android.view.View
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R

internal class CoverRivProvider(
    private val itemView: View
) : () -> RoundImageView {

    override fun invoke(): RoundImageView {
        return itemView.findViewById(R.id.cover_riv)
    }
}

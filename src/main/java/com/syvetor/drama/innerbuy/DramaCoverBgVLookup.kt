/*
 * Finds the cover_bg_v view inside an item view on each invoke, or null.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import com.syvetor.drama.R

class DramaCoverBgVLookup(private val itemView: View) : Function0<View?> {
    override fun invoke(): View? = itemView.findViewById(R.id.cover_bg_v)
}

/*
 * Returns the cover_bg_v child of the item view, running findViewById again on every invocation.
 */
package com.syvetor.drama.view

import android.view.View
import com.syvetor.drama.R

internal class CoverBgVProvider(
    private val itemView: View
) : () -> View {

    override fun invoke(): View {
        return itemView.findViewById(R.id.cover_bg_v)
    }
}

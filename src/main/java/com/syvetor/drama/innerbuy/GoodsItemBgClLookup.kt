/*
 * Finds the item_bg_cl ConstraintLayout inside a goods item view on each invoke, or null.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syvetor.drama.R

class GoodsItemBgClLookup(private val itemView: View) : Function0<ConstraintLayout?> {
    override fun invoke(): ConstraintLayout? = itemView.findViewById(R.id.item_bg_cl)
}

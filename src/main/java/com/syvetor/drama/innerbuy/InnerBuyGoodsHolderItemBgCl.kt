/*
 * Returns the item_bg_cl ConstraintLayout under the item view on every call. The cast throws when
 * the view is absent.
 */
package com.syvetor.drama.innerbuy

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.syvetor.drama.R

class InnerBuyGoodsHolderItemBgCl(private val itemView: View) : (() -> ConstraintLayout) {
    override fun invoke() = itemView.findViewById(R.id.item_bg_cl) as ConstraintLayout
}

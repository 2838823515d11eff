/*
 * Finds the goods_tag_tv TextView inside a goods item view on each invoke, or null.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import android.widget.TextView
import com.syvetor.drama.R

class GoodsTagTvLookup(private val itemView: View) : Function0<TextView?> {
    override fun invoke(): TextView? = itemView.findViewById(R.id.goods_tag_tv)
}

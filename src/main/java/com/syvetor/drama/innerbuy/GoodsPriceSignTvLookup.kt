/*
 * Finds the goods_price_sign_tv TextView inside a goods item view on each invoke, or null.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import android.widget.TextView
import com.syvetor.drama.R

class GoodsPriceSignTvLookup(private val itemView: View) : Function0<TextView?> {
    override fun invoke(): TextView? = itemView.findViewById(R.id.goods_price_sign_tv)
}

/*
 * Returns the goods_name_tv TextView from the item view, with a new findViewById on each call.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import android.widget.TextView

import com.syvetor.drama.R

class InnerBuyGoodsHolderGoodsNameTv(private val itemView: View) : (() -> TextView) {
    override fun invoke() = itemView.findViewById(R.id.goods_name_tv) as TextView
}

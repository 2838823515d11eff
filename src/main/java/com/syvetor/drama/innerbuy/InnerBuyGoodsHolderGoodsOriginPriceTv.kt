/*
 * Looks up the goods_origin_price_tv TextView under the item view on every call. The cast throws
 * if it is absent.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import android.widget.TextView

import com.syvetor.drama.R

class InnerBuyGoodsHolderGoodsOriginPriceTv(private val itemView: View) : (() -> TextView) {
    override fun invoke() = itemView.findViewById(R.id.goods_origin_price_tv) as TextView
}

/*
 * Binds each tab item to a row: its tag becomes the label, and its visibility flag picks which
 * text colour and icon resource are shown.
 */
package com.syvetor.drama.main

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syvetor.drama.R
import unnamed.FragmentState as MainTabItem

internal class MainTabAdapter : BaseQuickAdapter<MainTabItem, BaseViewHolder>(R.layout.gz_drama_main_tab_item) {
    public override fun convert(holder: BaseViewHolder, item: MainTabItem) {
        holder.setText(R.id.drama_tab_text, item.tag)
        // Visible items use index as the colour and count as the icon; others use position and
        // offset.
        holder.setTextColor(R.id.drama_tab_text, if (item.isVisible) item.index else item.position)
        holder.setImageResource(R.id.drama_tab_icon, if (item.isVisible) item.count else item.offset)
    }
}

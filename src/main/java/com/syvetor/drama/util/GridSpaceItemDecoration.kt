package com.syvetor.drama.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of a grid of [spanCount] columns: [hSpace] between two columns, [vSpace] between two rows,
 * [left] before the first column and [right] after the last, every cell keeping the same width.
 */
open class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val hSpace: Int,
    private val vSpace: Int,
    private val left: Int,
    private val right: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed or not yet bound has no adapter position, so it gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        // Assumes every item takes one span, so the column follows from the position alone.
        val column = position % spanCount
        // Every cell gives up the same total inset, so all widths match. For example, 3 columns,
        // hSpace 12 and no edges give perCell 8 and insets (0,8), (4,4), (8,0): each gap is 12.
        val perCell = (left + right + hSpace * (spanCount - 1)) / spanCount
        outRect.left = left + column * (hSpace - perCell)
        outRect.right = perCell - outRect.left
        // Only rows after the first get the row gap above them.
        outRect.top = if (position >= spanCount) vSpace else 0
    }
}

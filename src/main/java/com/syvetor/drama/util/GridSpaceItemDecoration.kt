package com.syvetor.drama.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid: horizontalSpacing between columns, left and right at the outer edges (the columns keep equal
 * widths), verticalSpacing above each row.
 */
class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val left: Int = 0,
    private val right: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val lookup = (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup
        val column = lookup?.getSpanIndex(position, spanCount) ?: (position % spanCount)
        val perItem = (left + right + (spanCount - 1) * horizontalSpacing) / spanCount
        outRect.left = left + column * (horizontalSpacing - perItem)
        outRect.right = perItem - outRect.left
        outRect.top = verticalSpacing
    }
}

/** The grid spacing without outer edges. */
typealias GridSpaceItemDecoration2 = GridSpaceItemDecoration

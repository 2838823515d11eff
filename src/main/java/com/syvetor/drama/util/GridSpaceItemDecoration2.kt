package com.syvetor.drama.util

/** Spaces the cells of a grid of [spanCount] columns, with no space at its edges. */
class GridSpaceItemDecoration2(spanCount: Int, horizontalSpacing: Int, verticalSpacing: Int) :
    GridSpaceItemDecoration(spanCount, horizontalSpacing, verticalSpacing, 0, 0)

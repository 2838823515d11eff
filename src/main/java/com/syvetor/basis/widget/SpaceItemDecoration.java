package com.syvetor.basis.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a horizontal list: {@code left} before the first, {@code middle} between two,
 * {@code right} after the last; with one value, that space between the items only. In a vertical list or a
 * grid, {@code middle} goes after each item and each cell's right side.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int middle;
    private final int right;

    public SpaceItemDecoration(int space) {
        this(0, space, 0);
    }

    public SpaceItemDecoration(int left, int middle, int right) {
        this.left = left;
        this.middle = middle;
        this.right = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it has to be excluded by name to get
        // the grid spacing.
        if (!(manager instanceof LinearLayoutManager) || manager instanceof GridLayoutManager
                || ((LinearLayoutManager) manager).getOrientation() != RecyclerView.HORIZONTAL) {
            // Right and bottom of every item, the last row and column included.
            outRect.set(0, 0, middle, middle);
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = position == 0 ? left : middle;
        // Example: (8, 4, 8) with 3 items gives lefts 8, 4, 4, and only the last item gets a right
        // of 8.
        outRect.right = position == count - 1 ? right : 0;
    }
}

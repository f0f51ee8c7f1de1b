/*
 * Splits each gap between grid columns across the two neighbouring cells, so every cell loses the
 * same width, and adds a top gap to every row after the first.
 */
package com.dalrerio.hitechzone.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of a given size between the cells of a GridLayoutManager list (none at the edges).
 */
public class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceGridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // For example, with space 30 and 3 columns, column 0 gets left 0 and right 20, column 1
        // gets 10 and 10, and column 2 gets 20 and 0. Neighbours add up to 30 and each cell gives
        // up 20. The column is taken from the position alone, so it is right only when every item
        // takes one span.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}

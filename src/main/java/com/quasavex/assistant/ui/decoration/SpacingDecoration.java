/*
 * Sets the spacing around each RecyclerView item. In grid and staggered grid layouts,
 * applyGridOffsets splits the horizontal spacing across the columns so that every gap between
 * columns comes out equal. It also adds edgeSpacing between rows. Linear layouts get the full
 * spacing on both sides and edgeSpacing between items. With includeEdge, the space also appears
 * above the first row and below every row; without it, the outer edges get none.
 */
package com.quasavex.assistant.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing = 0;
    public int edgeSpacing = 0;
    public boolean includeEdge = false;

    public SpacingDecoration(int cSpacing, int cEdgeSpacing, boolean cIncludeEdge) {
        this.spacing = cSpacing;
        this.edgeSpacing = cEdgeSpacing;
        this.includeEdge = cIncludeEdge;
    }

    /**
     * Example with spacing 12 and 3 columns. With includeEdge, the left and right offsets are
     * 12/4, 8/8 and 4/12, so each outer edge and each inner gap (4+8) is 12. Without it they are
     * 0/8, 4/4 and 8/0, so each inner gap is 12 and the edges are 0.
     */
    public final void applyGridOffsets(Rect outRect, int position, int column, int spanCount) {
        if (this.includeEdge) {
            outRect.left = spacing * (spanCount - column) / spanCount;
            outRect.right = spacing * (column + 1) / spanCount;

            // Treating position < spanCount as the first row assumes that each item takes one
            // span.
            if (position < spanCount) { // top edge
                outRect.top = edgeSpacing;
            }
            outRect.bottom = edgeSpacing; // item bottom
        } else {
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing * (spanCount - 1 - column) / spanCount;
            // Space goes above every row except the first, so nothing sits above the first row or
            // below the last.
            if (position >= spanCount) {
                outRect.top = edgeSpacing; // item top
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // The column is derived from the position alone, so any span-size lookup that merges
            // cells is not taken into account.
            int column = position % spanCount;
            applyGridOffsets(outRect, position, column, spanCount);
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Staggered items fill whichever column is shortest, so the real span index comes from
            // the layout params rather than from the position.
            int column = lp.getSpanIndex();
            applyGridOffsets(outRect, position, column, spanCount);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            outRect.left = spacing;
            outRect.right = spacing;

            if (includeEdge) {
                if (position == 0) { // top edge
                    outRect.top = edgeSpacing;
                }
                outRect.bottom = edgeSpacing; // item bottom

            } else {
                if (position > 0) {
                    outRect.top = edgeSpacing; // item top
                }
            }
        }
    }
}

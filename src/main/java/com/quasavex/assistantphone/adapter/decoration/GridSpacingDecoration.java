/*
 * Sets fixed pixel offsets for each item of a three-column RecyclerView grid, chosen by the item's
 * column. The outer columns get 40 on their outer side, the middle column gets 20 on each side,
 * and every item gets 40 below and none above.
 */
package com.quasavex.assistantphone.adapter.decoration;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * 三列网格的固定间距
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public GridSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is the layout position mod 3: position 3 falls in the left column, position 4
        // in the middle and position 5 on the right.
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = 40;
            outRect.right = 0;
            outRect.bottom = 40;
            outRect.top = 0;
        } else if (parent.getChildLayoutPosition(view) % 3 == 2) {
            outRect.left = 0;
            outRect.right = 40;
            outRect.bottom = 40;
            outRect.top = 0;
        } else {
            outRect.left = 20;
            outRect.bottom = 40;
            outRect.right = 20;
            outRect.top = 0;
        }
    }
}

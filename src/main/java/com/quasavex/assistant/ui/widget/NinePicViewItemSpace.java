/*
 * Item decoration for a three-column picture grid that sets every edge offset of each item to
 * zero.
 */
package com.quasavex.assistant.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NinePicViewItemSpace extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView
        parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.top = 0;
        int pos = parent.getChildAdapterPosition(view) + 1;
        // The 1-based position modulo 3 gives 1 in the first column and 0 in the third; e.g.
        // adapter position 5 gives 6 % 3 = 0.
        int position = pos % 3;
        if (position == 1) {
            outRect.left = 0;
        } else if (position == 0) {
            outRect.right = 0;
        }
    }
}

package com.quasavex.assistantphone.adapter.decoration;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * The same fixed gap (left, right, top, bottom, in px) around every item.
 */
public class ReycleViewItemSpace extends RecyclerView.ItemDecoration {

    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public ReycleViewItemSpace(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}

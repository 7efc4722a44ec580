package com.quasavex.assistantphone.connect.widget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.android.standard.tools.logging.Logger;

/**
 * A staggered grid that survives the list changing under a layout pass: the inconsistency is
 * logged instead of crashing the page.
 */
public class WrappedStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public WrappedStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.e("WrappedStaggeredGridLayoutManager", "onLayoutChildren", e);
        }
    }
}

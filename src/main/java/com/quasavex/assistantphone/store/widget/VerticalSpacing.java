package com.quasavex.assistantphone.store.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing along a list: the first and last items keep the edge spacing from the list's ends, and
 * neighbours are the item spacing apart (both in dp); a horizontal list is spaced across, any
 * other down.
 */
public class VerticalSpacing extends RecyclerView.ItemDecoration {
    private final int edgeDp;
    private final int spaceDp;

    public VerticalSpacing(int edgeDp, int spaceDp) {
        this.edgeDp = edgeDp;
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int before = Math.round((position == 0 ? edgeDp : spaceDp / 2f) * density);
        int after = Math.round((position == count - 1 ? edgeDp : spaceDp / 2f) * density);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager != null && manager.canScrollHorizontally()) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}

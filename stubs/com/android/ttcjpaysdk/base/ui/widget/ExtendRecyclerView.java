// Stand-in for the pay SDK's list view: a RecyclerView (with the header and footer views its adapters wrap around the list).
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class ExtendRecyclerView extends RecyclerView {
    public ExtendRecyclerView(Context context) {
        super(context);
    }

    public ExtendRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A header or footer row: its view. */
    public static class ViewItem {
        public View view;

        public ViewItem(View view) {
            this.view = view;
        }
    }
}

/*
 * Pairs a row view with the view type it was created for.
 */
package com.bytedance.mediachooser.baseui.adapter;

import android.view.View;

public class ViewHolder {
    public final View mItemView;

    public int mViewType;

    public ViewHolder(View view) {
        mItemView = view;
    }
}

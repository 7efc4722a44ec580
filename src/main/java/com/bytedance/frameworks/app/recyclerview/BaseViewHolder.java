/*
 * Plain RecyclerView view holder that only wraps the given item view.
 */
package com.bytedance.frameworks.app.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}

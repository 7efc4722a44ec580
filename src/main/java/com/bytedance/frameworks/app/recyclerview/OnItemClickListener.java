/*
 * Callback for an item click, receiving the view, item and position.
 */
package com.bytedance.frameworks.app.recyclerview;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(View view, T t, int position);
}

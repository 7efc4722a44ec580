/*
 * RecyclerView whose height is capped by the maxHeight attribute, applied in onMeasure.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistantphone.R;

public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxHeight = 0;
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[] {R.attr.maxHeight});
        // match_parent (-1), wrap_content (-2) and an absent attribute (0) are all not positive,
        // so they leave the parent's height spec unchanged.
        this.maxHeight = ta.getLayoutDimension(0, this.maxHeight);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MIN_VALUE equals MeasureSpec.AT_MOST, so with maxHeight 400 the list may be
        // shorter than 400 px but never taller.
        int specToUse = this.maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(this.maxHeight,
            Integer.MIN_VALUE) : heightSpec;
        super.onMeasure(widthSpec, specToUse);
    }
}

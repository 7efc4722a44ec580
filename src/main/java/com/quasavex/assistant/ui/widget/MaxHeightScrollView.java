/*
 * ScrollView whose height is capped by the maxScrollViewHeight attribute, applied in onMeasure.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.quasavex.assistantphone.R;

public class MaxHeightScrollView extends ScrollView {
    public int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxHeight = 0;
        TypedArray ta = context.obtainStyledAttributes(attrs,
            new int[] {R.attr.maxScrollViewHeight});
        // match_parent (-1), wrap_content (-2) and an absent attribute (0) are all not positive,
        // so they leave the parent's height spec unchanged.
        this.maxHeight = ta.getLayoutDimension(0, this.maxHeight);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MIN_VALUE equals MeasureSpec.AT_MOST, so with a cap of 400 the view may be
        // shorter than 400 px but never taller.
        int specToUse = this.maxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(this.maxHeight,
            Integer.MIN_VALUE) : heightSpec;
        super.onMeasure(widthSpec, specToUse);
    }
}

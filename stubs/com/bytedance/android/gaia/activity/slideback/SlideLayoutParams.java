// Stand-in for the gaia SDK's slide layout params: a child's size plus the float-view and release-animation state the slide-back helpers keep on it.
package com.bytedance.android.gaia.activity.slideback;

import android.view.ViewGroup;

public class SlideLayoutParams extends ViewGroup.MarginLayoutParams {
    public boolean floatable;
    public boolean inAnimating;
    public int animLeft;
    public int animTop;

    public SlideLayoutParams(int width, int height) {
        super(width, height);
    }

    public SlideLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}

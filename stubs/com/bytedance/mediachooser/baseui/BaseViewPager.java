// Stand-in for the media chooser SDK's base view pager that the picture pager extends: the guarded pager of SSViewPager.
package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;

public class BaseViewPager extends SSViewPager {
    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

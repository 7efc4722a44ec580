// Stand-in for the pay SDK's banner carousel: pages in a ViewPager, advanced one at a time.
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.viewpager.widget.ViewPager;

public class GaltaNorNewAdBannerCarouselView extends FrameLayout {
    /** The pages. */
    public final ViewPager b_3;
    /** Index of the page shown. */
    public int i;

    public GaltaNorNewAdBannerCarouselView(Context context) {
        this(context, null);
    }

    public GaltaNorNewAdBannerCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b_3 = new ViewPager(context);
        addView(b_3);
    }
}

// Stand-in for the pay SDK's result-page ad banner: an empty strip (no ads here).
package com.android.ttcjpaysdk.integrated.counter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CJPayIntegratedAdBannerCarouselView extends FrameLayout {
    public CJPayIntegratedAdBannerCarouselView(Context context) {
        super(context);
    }

    public CJPayIntegratedAdBannerCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

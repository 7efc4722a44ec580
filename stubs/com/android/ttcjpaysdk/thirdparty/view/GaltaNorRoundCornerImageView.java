// Stand-in for the pay SDK's image view with rounded corners: clipped to its outline.
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GaltaNorRoundCornerImageView extends ImageView {
    public GaltaNorRoundCornerImageView(Context context) {
        super(context);
        setClipToOutline(true);
    }

    public GaltaNorRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
    }
}

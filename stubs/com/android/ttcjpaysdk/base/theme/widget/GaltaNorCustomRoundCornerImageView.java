// Stand-in for the pay SDK's rounded image view: a plain ImageView.
package com.android.ttcjpaysdk.base.theme.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GaltaNorCustomRoundCornerImageView extends androidx.appcompat.widget.AppCompatImageView {
    public GaltaNorCustomRoundCornerImageView(Context context) {
        super(context);
    }

    public GaltaNorCustomRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

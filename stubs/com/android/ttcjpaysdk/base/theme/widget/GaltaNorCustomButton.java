// Stand-in for the pay SDK's themed button: a plain button here.
package com.android.ttcjpaysdk.base.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class GaltaNorCustomButton extends Button {
    public GaltaNorCustomButton(Context context) {
        super(context);
    }

    public GaltaNorCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GaltaNorCustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

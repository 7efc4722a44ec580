// Stand-in for the pay SDK's full-page loading view: a spinner over the page.
package com.android.ttcjpaysdk.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class GaltaNorLoadingView extends FrameLayout {
    public GaltaNorLoadingView(Context context) {
        this(context, null);
    }

    public GaltaNorLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}

// Stand-in for the pay SDK's loading view: a spinner shown while the cashier waits.
package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class CJPayTextLoadingView extends FrameLayout {
    public CJPayTextLoadingView(Context context) {
        this(context, null);
    }

    public CJPayTextLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context));
        setVisibility(View.GONE);
    }

    public void startLoading() {
        setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        setVisibility(View.GONE);
    }

    public void show() {
        startLoading();
    }

    public void hide() {
        stopLoading();
    }

    public void setPayMessage(String message) {
        setContentDescription(message);
    }

    // The names the callers' obfuscated build gave stopLoading() and startLoading().
    public void a() {
        stopLoading();
    }

    public void b() {
        startLoading();
    }
}

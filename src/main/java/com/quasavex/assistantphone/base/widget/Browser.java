package com.quasavex.assistantphone.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame holding one BrowserView; the page hosting it forwards its lifecycle (resume, pause,
 * destroy) to the web view.
 */
public class Browser extends FrameLayout {
    private final BrowserView browserView;

    public Browser(Context context, AttributeSet attrs) {
        super(context, attrs);
        browserView = new BrowserView(context, null);
        addView(browserView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BrowserView getBrowserView() {
        return browserView;
    }

    public void onResume() {
        browserView.onResume();
    }

    public void onPause() {
        browserView.onPause();
    }

    public void onDestroy() {
        removeView(browserView);
        browserView.destroy();
    }
}

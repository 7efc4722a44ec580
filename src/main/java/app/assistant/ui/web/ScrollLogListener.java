/*
 * On each scroll change of the view it is set on, logs the new vertical offset (the scrollY
 * argument) under the ScrollWebView tag.
 */
package app.assistant.ui.web;

import android.view.View;

import com.bytedance.android.standard.tools.logging.Logger;

public final class ScrollLogListener implements View.OnScrollChangeListener {
    public static final ScrollLogListener INSTANCE = new ScrollLogListener();

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        Logger.d("ScrollWebView", String.valueOf(i2));
    }
}

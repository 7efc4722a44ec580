/*
 * WebView that tells WebViewMonitorHelper about each lifecycle and navigation event before passing
 * the call on to WebView. Each hook has its own catch on Throwable, so a failing monitor cannot
 * stop creation, loading, back navigation, reload, attach or destroy. In every override the
 * monitor is called first, so in destroy it sees the view before WebView tears it down.
 */
package com.android.ttcjpaysdk.base.h5;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper;

import java.util.Map;

public class GaltaNorWebView extends WebView {

    public GaltaNorWebView(Context context) {
        super(context);
        try {
            WebViewMonitorHelper.getInstance().handleViewCreate(this);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void destroy() {
        try {
            WebViewMonitorHelper.getInstance().destroy(this);
        } catch (Throwable ignored) {
        }
        super.destroy();
    }

    @Override
    public void goBack() {
        try {
            WebViewMonitorHelper.getInstance().goBack(this);
        } catch (Throwable ignored) {
        }
        super.goBack();
    }

    @Override
    public void loadUrl(final String s) {
        try {
            WebViewMonitorHelper.getInstance().onLoadUrl(this, s);
        } catch (Throwable ignored) {
        }
        super.loadUrl(s);
    }

    @Override
    public void loadUrl(final String url, final Map<String, String> map) {
        try {
            // Only the URL goes to the monitor. The extra headers in map reach the WebView but not
            // the monitor.
            WebViewMonitorHelper.getInstance().onLoadUrl(this, url);
        } catch (Throwable ignored) {
        }
        super.loadUrl(url, map);
    }

    @Override
    public void onAttachedToWindow() {
        try {
            // The monitor hears about the attach before the superclass runs its own attach
            // handling.
            WebViewMonitorHelper.getInstance().onAttachedToWindow(this);
        } catch (Throwable ignored) {
        }
        super.onAttachedToWindow();
    }

    @Override
    public void reload() {
        try {
            WebViewMonitorHelper.getInstance().reload(this);
        } catch (Throwable ignored) {
        }
        super.reload();
    }
}

package com.quasavex.assistantphone.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.quasavex.assistant.hybrid.ui.PicoWebView;

import app.core.common.hybrid.bridge.JsBridgeModule;
import app.core.main.ui.TempWebViewClient;

/**
 * A web view for map pages (the offline stores): its pages may use the location the host page asked for, their
 * titles go to uiCallback, and their JS bridge (jsBridgeModule) sets the host's bar.
 */
public class PicoWebViewBaseMap {
    public final Context context;
    public WebView webView;
    public View contentView;
    public PicoWebView.UiCallback uiCallback;
    public JsBridgeModule jsBridgeModule;

    public PicoWebViewBaseMap(Context context) {
        this.context = context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initContentView() {
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        webView.setWebViewClient(new TempWebViewClient(webView, context));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (uiCallback != null) {
                    uiCallback.onTitleChanged(title, true, 0);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
            }
        });
        jsBridgeModule = new JsBridgeModule(this);
        JsBridgeManager.INSTANCE.registerJsBridgeWithWebView(jsBridgeModule, webView);
        contentView = webView;
    }
}

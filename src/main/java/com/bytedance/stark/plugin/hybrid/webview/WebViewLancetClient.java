/*
 * Provides empty callbacks that mirror WebViewClient events and the WebView calls loadUrl,
 * setWebViewClient and destroy, each taking the WebView first. Every body is empty, so a subclass
 * overrides only the callbacks it needs.
 */
package com.bytedance.stark.plugin.hybrid.webview;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.ies.stark.util.ObjectWrapper;

import java.util.Map;

public class WebViewLancetClient {

    /**
     * Where WebViewClient returns a WebResourceResponse, this returns void and takes an
     * ObjectWrapper of that type instead, which the default leaves untouched.
     */
    public void shouldInterceptRequest(WebView webView, WebResourceRequest request, ObjectWrapper<WebResourceResponse> wrapper) {
        // do nothing.
    }

    /**
     * Overload for the older WebViewClient form that passes the URL as a String.
     */
    public void shouldInterceptRequest(WebView webView, String s, ObjectWrapper<WebResourceResponse> wrapper) {
        // do nothing.
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // do nothing.
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse east) {
        // do nothing.
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // do nothing.
    }

    /**
     * The Boolean wrapper takes the place of the boolean that
     * WebViewClient.shouldOverrideUrlLoading returns.
     */
    public void shouldOverrideUrlLoading(WebView view, WebResourceRequest request, ObjectWrapper<Boolean> wrapper) {
        // do nothing.
    }

    public void shouldOverrideUrlLoading(WebView view, String s, ObjectWrapper<Boolean> wrapper) {
        // do nothing.
    }

    public void onPageStarted(WebView view, String url) {
        // do nothing.
    }

    public void onPageFinished(WebView view, String url) {
        // do nothing.
    }

    /**
     * The URL comes in a wrapper next to the header map, and the default reads neither.
     */
    public void loadUrl(WebView webView, ObjectWrapper<String> urlWrapper, Map<String, String> headers) {
        // do nothing.
    }

    public void setWebViewClient(WebView webView, ObjectWrapper<WebViewClient> wrapper) {
        // do nothing.
    }

    public void destroy(WebView webView) {
        // do nothing.
    }
}

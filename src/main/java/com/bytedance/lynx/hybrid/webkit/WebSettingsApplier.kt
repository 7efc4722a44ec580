/*
 * Hook through which callers adjust a WebView's settings, given both objects.
 */
package com.bytedance.lynx.hybrid.webkit

import android.webkit.WebSettings
import android.webkit.WebView

interface WebSettingsApplier {
    fun applyWebSettings(webSettings: WebSettings, webView: WebView);
}

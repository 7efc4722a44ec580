// Stand-in for the web core SDK's web view extension (the web core is not rebuilt here).
package com.bytedance.lynx.webview.glue.sdk113;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import com.bytedance.lynx.webview.cloudservice.sys.SccResponse;
import com.bytedance.lynx.webview.glue.IWebViewExtension;

public interface IWebViewExtensionsdk113 {
    interface ITTSafeBrowsingListenerSdk113 extends IWebViewExtension.TTSafeBrowsingListener {
        boolean shouldSkipCheck(WebView webView, String url);

        /** The callback receives the user's choice, e.g. "safebrowsing_proceed". */
        void onSDKSafeBrowsingHit(WebView webView, String url, SccResponse response, ValueCallback<String> callback);
    }
}

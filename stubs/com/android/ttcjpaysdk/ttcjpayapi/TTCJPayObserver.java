// Stand-in for the pay SDK's host observer: told the result of a payment, and monitor and web events.
package com.android.ttcjpaysdk.ttcjpayapi;

import android.webkit.WebView;
import java.lang.ref.WeakReference;
import java.util.Map;
import org.json.JSONObject;

public interface TTCJPayObserver {
    void onPayCallback(TTCJPayResult result);

    default void onMonitor(String serviceName, int status, JSONObject logExtr) {
    }

    default void onWebViewInit(WeakReference<WebView> webView) {
    }

    default void onEvent(String action, Map<String, String> paramMap) {
    }
}

/*
 * Keeps a weak map from each WebView object to the safe-browsing listener registered for it, and
 * lazily builds one shared WebViewLifecycleHooks that wraps an SccCloudService and is registered
 * as the global WebView handler. setWebViewSafeBrowsingListener creates both the map and the
 * hooks, so the getters return null until it has been called. The hooks call shouldCheck to decide
 * whether a URL loaded in a WebView is sent for a cloud check.
 */
package com.bytedance.lynx.webview.cloudservice.sys;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.lynx.scc.cloudservice.SccCloudService;
import com.bytedance.lynx.scc.cloudservice.utils.SccUtils;
import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.adblock.TTAdblockClient;
import com.bytedance.lynx.webview.cloudservice.SccInitializer;
import com.bytedance.lynx.webview.glue.IWebViewExtension;
import com.bytedance.lynx.webview.glue.sdk113.IWebViewExtensionsdk113;

import java.util.WeakHashMap;

public class SccSysModeManager {
    /**
     * Weak keys let a WebView be collected once nothing else holds it, and its listener entry goes
     * with it; the field is volatile for the double-checked creation below.
     */
    private static volatile WeakHashMap<Object, IWebViewExtension.TTSafeBrowsingListener> enabledWebViews;
    private static WebViewLifecycleHooks webViewLifecycleHooks;

    public static SccCloudService getSccCloudServiceObject() {
        return webViewLifecycleHooks == null ? null : webViewLifecycleHooks.getCloudService();
    }

    public static WebViewLifecycleHooks getWebViewLifecycleHooks() {
        return webViewLifecycleHooks;
    }

    @Nullable
    public static IWebViewExtension.TTSafeBrowsingListener getWebViewSafeBrowsingListener(Object webView) {
        // Returns null both when no listener was ever registered and when this WebView has none.
        return enabledWebViews == null ? null : enabledWebViews.get(webView);
    }

    public static void setWebViewSafeBrowsingListener(final Object webView,
                                                      @NonNull final IWebViewExtension.TTSafeBrowsingListener listener) {
        if (webView == null) {
            return;
        }

        // Double-checked locking creates the map only once, even when several threads register at
        // the same time.
        if (enabledWebViews == null) {
            synchronized (SccSysModeManager.class) {
                if (enabledWebViews == null) {
                    enabledWebViews = new WeakHashMap<>();
                }
            }
        }

        SccInitializer.initialize();

        enabledWebViews.put(webView, listener);

        // The hooks are built and registered only on the first registration; later calls only add
        // or replace a map entry.
        if (webViewLifecycleHooks != null) {
            return;
        }
        webViewLifecycleHooks = new WebViewLifecycleHooks(new SccCloudService(new SccCloudService.SccUrlCheckerDelegate() {
            @Override
            public boolean isInAllowList(String url) {
                // A URL is in the allow list when TTAdblockClient matches the URL, together with
                // its host from SccUtils.getHost, against its CS whitelist.
                return TTAdblockClient.getInstance().doesMatchCSWhitelist(url,
                                                                          SccUtils.getHost(url));
            }
        }));

        TTWebSdk.registerGlobalWebViewHandler(webViewLifecycleHooks);
    }

    public static boolean shouldCheck(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // WebViews that TTWebSdk reports as TTWebView are never checked here.
        if (TTWebSdk.isTTWebView(webView)) {
            return false;
        }

        IWebViewExtension.TTSafeBrowsingListener listener = enabledWebViews.get(webView);
        if (listener == null) {
            return false;
        } else {
            // The listener is cast to the sdk113 interface so that shouldSkipCheck can veto the
            // check; a listener returning true for a URL makes this method return false.
            IWebViewExtensionsdk113.ITTSafeBrowsingListenerSdk113 listener113 = (IWebViewExtensionsdk113.ITTSafeBrowsingListenerSdk113) listener;
            return !listener113.shouldSkipCheck(webView, url);
        }
    }
}

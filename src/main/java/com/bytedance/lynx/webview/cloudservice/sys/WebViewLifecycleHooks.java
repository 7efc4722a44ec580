/*
 * Acts as the global WebView handler: as an InvocationHandler it reads an event name and its
 * arguments from a map in the third invocation argument and reacts to four events. loadUrl, reload
 * and shouldOverrideUrlLoading start a cloud check of the target URL when
 * SccSysModeManager.shouldCheck allows it. Results stored through setNoticeResult are keyed by
 * host, path and query. onPageStarted takes the stored result for its URL, and on a deny it tells
 * the WebView's listener, passing the result converted to an SccResponse. If the user chooses to
 * proceed, the cloud service is told through onUserAllow.
 */
package com.bytedance.lynx.webview.cloudservice.sys;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.lynx.scc.cloudservice.SccCloudService;
import com.bytedance.lynx.scc.cloudservice.SccResult;
import com.bytedance.lynx.webview.glue.sdk113.IWebViewExtensionsdk113;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewLifecycleHooks implements InvocationHandler {

    private final SccCloudService mCloudService;
    /**
     * Each entry is taken at most once, because getNoticeResult removes it.
     */
    private final ConcurrentHashMap<String, SccResult> mNoticeResults; // key: host + path + query

    public WebViewLifecycleHooks(@NonNull SccCloudService sccCloudService) {
        mCloudService = sccCloudService;
        mNoticeResults = new ConcurrentHashMap<>();
    }

    @Nullable
    private static SccResponse fromSccResult(String url, SccResult cloudResult) {
        if (cloudResult == null) {
            return null;
        }
        SccResponse sccResponse = new SccResponse();
        sccResponse.url = url;
        sccResponse.originJSON = cloudResult.getOriginJsonResponse();
        sccResponse.code = cloudResult.getCode();
        sccResponse.score = cloudResult.getScore();
        sccResponse.label = cloudResult.getLabel();
        sccResponse.blockStyle = cloudResult.getBlockStyle();
        sccResponse.message = cloudResult.getMessage();
        sccResponse.logid = cloudResult.getClientLogId();
        sccResponse.reason = cloudResult.getClientReason();
        sccResponse.passedTime = cloudResult.getPassedTime();
        sccResponse.showingBlankPage = cloudResult.isShowingBlankPage();
        return sccResponse;
    }

    public SccCloudService getCloudService() {
        return mCloudService;
    }

    @Nullable
    public SccResult getNoticeResult(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);
        String keyUrl = uri.getHost() + uri.getPath() + "?" + uri.getQuery();


        // Removing instead of reading makes each stored result one-shot for its page start.
        SccResult sccResult = mNoticeResults.remove(keyUrl);
        if (sccResult == null) {
            return null;
        }
        return sccResult;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // args[2] must be a Map holding "name" and "args" entries, and the WebView is the first
        // element of that args array.
        Map m1 = (Map) args[2];
        Object[] methodArgs = (Object[]) m1.get("args");
        String methodName = (String) m1.get("name");
        if ("loadUrl".equals(methodName)) {
            WebView webView = (WebView) methodArgs[0];
            String url = (String) methodArgs[1];
            boolean shouldCheck = SccSysModeManager.shouldCheck(webView, url);
            if (shouldCheck) {
                mCloudService.doCheck(url);
            }
            return null;
        }

        if ("reload".equals(methodName)) {
            WebView webView = (WebView) methodArgs[0];
            // reload has no URL argument, so the WebView's current URL is checked.
            String url = webView.getUrl();
            boolean shouldCheck = SccSysModeManager.shouldCheck(webView, url);
            if (shouldCheck) {
                mCloudService.doCheck(url);
            }

            return null;
        }

        if ("shouldOverrideUrlLoading".equals(methodName)) {
            WebView webView = (WebView) methodArgs[0];
            // Only the WebResourceRequest form yields a URL; otherwise url is null, and
            // shouldCheck returns false for an empty URL.
            String url = methodArgs[1] instanceof WebResourceRequest ? ((WebResourceRequest) methodArgs[1]).getUrl().toString() : null;

            boolean shouldCheck = SccSysModeManager.shouldCheck(webView, url);
            if (shouldCheck) {
                mCloudService.doCheck(url);
            }

            return null;
        }

        if ("onPageStarted".equals(methodName)) {
            WebView webView = (WebView) methodArgs[0];
            String url = (String) methodArgs[1];

            IWebViewExtensionsdk113.ITTSafeBrowsingListenerSdk113 listener =
                    (IWebViewExtensionsdk113.ITTSafeBrowsingListenerSdk113) SccSysModeManager.getWebViewSafeBrowsingListener(webView);
            // Returning here, before getNoticeResult, leaves any stored result for an unregistered
            // WebView in the map.
            if (listener == null) {
                // not matched
                return null;
            }
            SccResult cloudResult = getNoticeResult(url);
            // A result that is not a deny is still removed and then dropped.
            if (cloudResult != null && cloudResult.isDeny()) {

                listener.onSDKSafeBrowsingHit(
                        webView,
                        url,
                        fromSccResult(url, cloudResult),
                        target -> {
                            // Only the "safebrowsing_proceed" target reports the user's choice
                            // back; any other target does nothing.
                            if (target.equals("safebrowsing_proceed")) {
                                // tell cloud service would like to entry again.
                                mCloudService.onUserAllow(url);
                            }
                        });
            }

        }

        // Every event, handled or not, returns null.
        return null;
    }

    public void setNoticeResult(String url, SccResult result) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // host + path + query
        Uri uri = Uri.parse(url);
        // The key is built the same way as in getNoticeResult; a newer result for the same key
        // replaces the older one.
        String keyUrl = uri.getHost() + uri.getPath() + "?" + uri.getQuery();
        mNoticeResults.put(keyUrl, result);
    }
}

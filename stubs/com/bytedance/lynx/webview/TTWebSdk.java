// Stand-in for the web core SDK's entry (the web core is not rebuilt here): never initialised, no view is a
// TTWebView, and global WebView handlers are only kept.
package com.bytedance.lynx.webview;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TTWebSdk {
    public interface QuickAppHandler {
        enum QuickAppAction {
            QUICK_APP_ACTION_PROCEED,
            QUICK_APP_ACTION_CANCEL,
            QUICK_APP_ACTION_COMPLAIN
        }

        void allowJumpQuickApp(WebView view, ValueCallback<QuickAppAction> callback);

        void handleComplain(WebView view, String url);
    }

    private static final List<Object> GLOBAL_HANDLERS = new CopyOnWriteArrayList<>();

    private static volatile String hostAbi;

    /** Whether the settings let the web core be switched in at run time; there is no web core here to switch in. */
    public static boolean isSettingSupportHotReload() {
        return false;
    }

    /** The ABI ("32" or "64") of the web core the host wants. */
    public static void setHostAbi(String abi) {
        hostAbi = abi;
        com.bytedance.lynx.webview.internal.TTWebContext.setHostAbi(abi);
    }

    /** Told the web core's download, decompress, compile and load steps. */
    public interface LoadListener {
        void onDownloadProgress(long current, long total);

        void onDex2Oat();

        void onDecompress();

        void onSuccess();

        void onFail(int errorCode, String message);
    }

    /** The user agent of the WebView in use (the system one here). */
    public static String getUserAgentString() {
        android.content.Context context = com.bytedance.lynx.webview.internal.TTWebContext.getInstance().getContext();
        return context == null ? "" : android.webkit.WebSettings.getDefaultUserAgent(context);
    }

    public static void setAppInfoGetter(com.bytedance.lynx.webview.internal.AppInfoGetter getter) {
        com.bytedance.lynx.webview.internal.TTWebContext.setAppInfoGetter(getter);
    }

    /** Sets up the SDK's context; there is no web core to load. */
    public static void initTTWebView(android.content.Context context) {
        com.bytedance.lynx.webview.internal.TTWebContext.init(context);
    }

    public static boolean isWebSdkInit() {
        return false;
    }

    public static boolean isTTWebView(WebView webView) {
        return false;
    }

    /** Keeps a handler of global WebView events (a java.lang.reflect.InvocationHandler in the SDK). */
    public static void registerGlobalWebViewHandler(Object handler) {
        if (handler != null) GLOBAL_HANDLERS.add(handler);
    }

    public static List<Object> getGlobalWebViewHandlers() {
        return GLOBAL_HANDLERS;
    }
}

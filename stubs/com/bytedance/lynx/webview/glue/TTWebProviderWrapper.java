// Stand-in for the web core SDK's WebView provider wrapper: the provider comes from the web core library, which is not here.
package com.bytedance.lynx.webview.glue;

public abstract class TTWebProviderWrapper {
    public abstract void ensureFactoryProviderCreated();

    public abstract void ensureFactoryProviderCreated(boolean hotReload);

    public abstract Object getSystemProvider();

    public abstract android.webkit.CookieManager getSysCookieManager();

    public abstract android.webkit.WebViewFactoryProvider getTTProvider();
}

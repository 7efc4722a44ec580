// Stand-in for the web core SDK's WebView provider wrapper: the provider comes from the web core library, which is not here.
package com.bytedance.lynx.webview.glue;

public abstract class TTWebProviderWrapper {
    public abstract void ensureFactoryProviderCreated();
}

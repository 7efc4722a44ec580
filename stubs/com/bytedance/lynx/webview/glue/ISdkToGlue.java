// Stand-in for the web core SDK's glue bridge base type (the web core is not rebuilt here).
package com.bytedance.lynx.webview.glue;

public interface ISdkToGlue {
    void ensureFactoryProviderCreated();
}

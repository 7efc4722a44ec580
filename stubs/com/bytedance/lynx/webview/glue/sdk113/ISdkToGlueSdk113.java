// Stand-in for the web core SDK's glue bridge (the web core is not rebuilt here).
package com.bytedance.lynx.webview.glue.sdk113;

import com.bytedance.lynx.webview.glue.ISdkToGlue;

public interface ISdkToGlueSdk113 extends ISdkToGlue {
    void CreateBrowserUITaskExecutor();

    boolean setUsingSysCookieEnable();

    boolean setSysClassLoader(ClassLoader classLoader);

    void initAwBrowserDependencies();

    void preInitAwBrowserAsync();

    void onUrlCheckDone(boolean success, int code, String label, long callbackId, long reqTime, String data);
}

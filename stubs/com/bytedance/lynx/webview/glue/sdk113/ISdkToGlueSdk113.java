// Stand-in for the web core SDK's glue bridge (the web core is not rebuilt here).
package com.bytedance.lynx.webview.glue.sdk113;

public interface ISdkToGlueSdk113 {
    void onUrlCheckDone(boolean success, int code, String label, long callbackId, long reqTime, String data);
}

// Stand-in for the web core SDK's web view extension (the web core is not rebuilt here).
package com.bytedance.lynx.webview.glue;

public interface IWebViewExtension {
    interface TTSafeBrowsingListener {
    }
}

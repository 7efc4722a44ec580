// Stand-in for the web core SDK's library loader: the web core library is not here, so nothing is loaded (the
// system WebView is in use) and there is no glue bridge or provider wrapper.
package com.bytedance.lynx.webview.internal;

import com.bytedance.lynx.webview.glue.TTWebProviderWrapper;
import com.bytedance.lynx.webview.glue.sdk113.ISdkToGlueSdk113;

public class LibraryLoader {
    /** What the last load gave: the web core or the system WebView. */
    public static class LoadResult {
        public boolean isTTWebViewLoad() {
            return false;
        }

        /** The md5 of the loaded web core package; none is loaded. */
        public String getCoreMd5() {
            return "";
        }
    }

    private static final LoadResult LOAD_RESULT = new LoadResult();

    public static LoadResult getLoadResult() {
        return LOAD_RESULT;
    }

    public ISdkToGlueSdk113 getGlueBridge() {
        return null;
    }

    /** The WebView provider of the web core; none here. */
    public TTWebProviderWrapper getProviderWrapper() {
        return null;
    }
}

// Stand-in for the web core SDK's WebView extension: its methods are looked up by name in the web core's classes,
// which are not here, so the table stays empty.
package com.bytedance.lynx.webview.extension;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TTWebViewExtension {
    private static final Map<String, Method> NAME_TO_METHOD = new ConcurrentHashMap<>();

    public static void refreshNameToMethod() {
        NAME_TO_METHOD.clear();
    }
}

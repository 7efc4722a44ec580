// Stand-in for the maker network stack's cookie handler: copies the cookies it is given (URL to Set-Cookie values) into the WebView cookie store.
package com.bytedance.frameworks.baselib.network.http.impl;

import android.webkit.CookieManager;

import java.util.Collection;
import java.util.Map;

public class SSCookieHandler {

    /** cookies maps a URL to one cookie string or a collection of them. */
    public void syncCookies(Map<String, ?> cookies) {
        if (cookies == null || cookies.isEmpty()) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        for (Map.Entry<String, ?> entry : cookies.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Collection) {
                for (Object cookie : (Collection<?>) value) {
                    manager.setCookie(entry.getKey(), String.valueOf(cookie));
                }
            } else if (value != null) {
                manager.setCookie(entry.getKey(), String.valueOf(value));
            }
        }
        manager.flush();
    }
}

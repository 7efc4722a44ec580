// Stand-in for the web core SDK's helpers (the web core is not rebuilt here).
package com.bytedance.lynx.scc.cloudservice.utils;

import android.net.Uri;

public class SccUtils {
    public static String getHost(String url) {
        if (url == null) return null;
        return Uri.parse(url).getHost();
    }
}

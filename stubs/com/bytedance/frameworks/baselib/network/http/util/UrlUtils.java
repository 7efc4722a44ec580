// Stand-in for the network library (UrlUtils): splits a URL into its base and path and collects its query parameters.
package com.bytedance.frameworks.baselib.network.http.util;

import android.net.Uri;
import android.util.Pair;
import java.util.LinkedHashMap;

public class UrlUtils {
    /** ("scheme://host[:port]", "/path") with the query parameters added to p1; null when p0 has no scheme or host. */
    public static Pair<String,String> parseUrl(String p0, LinkedHashMap<String,String> p1) {
        if (p0 == null) {
            return null;
        }
        Uri uri = Uri.parse(p0);
        if (uri.getScheme() == null || uri.getEncodedAuthority() == null) {
            return null;
        }
        if (p1 != null) {
            for (String name : uri.getQueryParameterNames()) {
                p1.put(name, uri.getQueryParameter(name));
            }
        }
        String path = uri.getEncodedPath();
        return new Pair<>(uri.getScheme() + "://" + uri.getEncodedAuthority(), path == null || path.isEmpty() ? "/" : path);
    }
}

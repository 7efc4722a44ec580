// Stand-in for the growth SDK's link cache: keeps the last link's "scheme" parameter and the links that arrived
// before any host list was known.
package com.bytedance.ug.sdk.deeplink;

import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UriCacheHandler {
    private static volatile String sCachedScheme;
    private static final List<UriCallPair> sPending = new CopyOnWriteArrayList<>();

    public static void cacheScheme(Uri uri) {
        sCachedScheme = uri.getQueryParameter("scheme");
    }

    public static String getCachedScheme() {
        return sCachedScheme;
    }

    public static void cacheAppLink(UriCallPair pair) {
        sPending.add(pair);
    }

    public static List<UriCallPair> getCachedAppLinks() {
        return sPending;
    }
}

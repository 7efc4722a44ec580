// Stand-in for the maker's request delay helper: whether a URL falls under a list of delayed API URL/path prefixes.
package com.bytedance.ttnet.retrofit;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;

public class RequestDelayHelper {
    public static boolean isInDelayAPIList(String url, Collection<String> apiList) {
        if (TextUtils.isEmpty(url) || apiList == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        for (String api : apiList) {
            if (!TextUtils.isEmpty(api) && (url.startsWith(api) || (path != null && path.startsWith(api)))) {
                return true;
            }
        }
        return false;
    }
}

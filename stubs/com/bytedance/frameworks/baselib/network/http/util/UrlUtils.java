// Stand-in for the network library (UrlUtils): plain calls that let the app's code run.
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;
import java.util.LinkedHashMap;

public class UrlUtils {
    public static Pair<String,String> parseUrl(String p0, LinkedHashMap<String,String> p1) {
        return null;
    }
}

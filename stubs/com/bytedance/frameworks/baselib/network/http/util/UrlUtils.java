// Stand-in for the maker's SDK class com.bytedance.frameworks.baselib.network.http.util.UrlUtils: plain calls that let the app's code run. @generated-p10
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;
import java.util.LinkedHashMap;

public class UrlUtils {
    public static Pair<String,String> parseUrl(String p0, LinkedHashMap<String,String> p1) {
        return null;
    }
}

// Stand-in for the account token SDK (TTTokenManager): plain calls that let the app's code run.
package com.ss.android.token;

import java.util.Map;

public class TTTokenManager {
    public static Map<String,String> addRequestHeader(String p0) {
        return null;
    }
    public static void processResponseHeader(String p0, Object p1) {
    }
}

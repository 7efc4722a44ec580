// Stand-in for the maker's SDK class com.ss.android.token.TTTokenManager: plain calls that let the app's code run. @generated-p10
package com.ss.android.token;

import java.util.Map;

public class TTTokenManager {
    public static Map<String,String> addRequestHeader(String p0) {
        return null;
    }
    public static void processResponseHeader(String p0, Object p1) {
    }
}

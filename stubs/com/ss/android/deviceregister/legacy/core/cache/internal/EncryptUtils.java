// Stand-in for the maker's SDK class com.ss.android.deviceregister.legacy.core.cache.internal.EncryptUtils: plain calls that let the app's code run. @generated-p10
package com.ss.android.deviceregister.legacy.core.cache.internal;

public class EncryptUtils {
    public static String base64DecodeToString(String p0) {
        return null;
    }
    public static String getBytedanceString() {
        return null;
    }
}

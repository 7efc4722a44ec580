// Stand-in for the device registration SDK (EncryptUtils): plain calls that let the app's code run.
package com.ss.android.deviceregister.legacy.core.cache.internal;

public class EncryptUtils {
    public static String base64DecodeToString(String p0) {
        return null;
    }
    public static String getBytedanceString() {
        return null;
    }
}

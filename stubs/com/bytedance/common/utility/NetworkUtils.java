// Stand-in for the network utility library (NetworkUtils): plain calls that let the app's code run.
package com.bytedance.common.utility;

public class NetworkUtils {
    public static class NetworkType {
        public static final NetworkType NONE = new NetworkType(0);
        public static final NetworkType MOBILE = new NetworkType(1);
        public static final NetworkType WIFI = new NetworkType(4);

        public final int value;

        public NetworkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The kind of the active network connection: none, wifi or mobile. */
    public static NetworkType getNetworkType(android.content.Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    public enum CompressType {
        NONE,
        GZIP
    }
}

package com.zaltatro.cast.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the phone is on now, from the connectivity service.
 */
public class NetworkMonitor {
    public enum NetworkType {
        NONE,
        WIFI,
        MOBILE,
        WIRED,
        UNKNOWN
    }

    @SuppressWarnings("deprecation")
    public static NetworkType getCurrentNetworkType(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.WIRED;
            default:
                return NetworkType.UNKNOWN;
        }
    }
}

package app.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.RequiresPermission;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.LaunchApplication;

public class NetworkUtils2 {
    static {
        System.getProperty("line.separator");
    }

    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isNetworkAvailable(Context context) {
        // 获得网络连接服务
        ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager == null ? null : connManager.getActiveNetworkInfo();
        return  info != null && info.isConnected();
    }

    /** The same check on the application's own context, for callers that hold none. */
    public static boolean isConnected() {
        return isNetworkAvailable(LaunchApplication.getContext());
    }

    /** The kind of the active connection (none, wifi, mobile), on the application's own context. */
    public static com.bytedance.common.utility.NetworkUtils.NetworkType getNetworkType() {
        return com.bytedance.common.utility.NetworkUtils.getNetworkType(LaunchApplication.getContext());
    }

    /** A connectivity broadcast arrived: logs the connection kind now active. */
    public static void onConnectivityChanged() {
        Logger.d("NetworkUtils2", "connectivity changed: " + getNetworkType());
    }

    /** The active connection's info on the application's own context, or null without one. */
    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connManager = (ConnectivityManager) LaunchApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connManager == null ? null : connManager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    /** This phone's IPv4 address on the LAN, or "" when there is none. */
    public static String getLocalIpAddress() {
        return com.quasavex.mrc.business.utils.CommonUtils.getLocalIp();
    }

    /** The address the Wi-Fi connection was given, or "0.0.0.0" without one. */
    @SuppressWarnings("deprecation")
    public static String getFallbackIpAddress() {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) LaunchApplication.getContext()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}

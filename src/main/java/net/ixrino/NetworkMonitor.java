/*
 * Holds the state shared with NetworkChangeCallback: the connectivity manager taken from the
 * application, a network request built with no criteria added, the listener to notify, and the
 * connected flag.
 */
package net.ixrino;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

/**
 * 网络连接监听
 */
public class NetworkMonitor {
    public final Application application;
    public final ConnectivityManager connectivityManager;
    public final NetworkRequest networkRequest;
    public ConnectivityManager.NetworkCallback callback;
    public NetworkStateListener listener;
    /**
     * Starts false, so the first onAvailable delivered to NetworkChangeCallback counts as a change
     * and notifies the listener.
     */
    public boolean connected;

    public NetworkMonitor(Application application, NetworkStateListener listener) {
        connected = false;
        this.application = application;
        this.listener = listener;
        connectivityManager = (ConnectivityManager) application.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        networkRequest = new NetworkRequest.Builder().build();
    }

    /* 网络状态回调接口 */
    public interface NetworkStateListener {
        /**
         * 网络状态回调
         *
         * @param connected 当前网络是否连接
         */
        void onNetworkStateChange(boolean connected);
    }
}

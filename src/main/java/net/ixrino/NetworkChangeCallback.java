/*
 * Network callback that turns system availability events into edge-triggered updates of a shared
 * NetworkMonitor: it flips monitor.connected and notifies the monitor's listener only when the
 * state actually changes.
 */
package net.ixrino;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * 网络变更回调
 */
public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;

    public NetworkChangeCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // 通知监听器
        if (!monitor.connected) {
            monitor.connected = true;
            if (monitor.listener != null) {
                monitor.listener.onNetworkStateChange(true);
            }
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // 通知监听器
        if (monitor.connected) {
            monitor.connected = false;
            if (monitor.listener != null) {
                monitor.listener.onNetworkStateChange(false);
            }
        }
    }
}

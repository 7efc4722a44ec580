package com.quasavex.assistantphone.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its listener whether the phone is online each time the connectivity changes.
 */
public class NetConnectReceiver extends BroadcastReceiver {

    public interface OnNetworkStateChangeListener {
        void onNetworkStateChange(boolean connected);
    }

    private final Context context;
    private final OnNetworkStateChangeListener listener;

    public NetConnectReceiver(Context context, OnNetworkStateChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        listener.onNetworkStateChange(info != null && info.isConnected());
    }
}

/*
 * Handles a broadcast intent. A Wi-Fi state change only toggles NetworkManager.sIsConnected. Any
 * other action refreshes NetworkUtil's network info and notifies NetworkManager that the network
 * is available or lost. It shares sOldNetworkType with the available and lost tasks.
 */
package app.network.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import app.util.text.TextHelper;

import com.zaltatro.cast.common.CastLogger;
import com.zaltatro.cast.common.NetworkUtil;
import com.zaltatro.cast.common.network.NetworkManager;

public final class NetworkChangeTask implements Runnable {

    public final Intent intent;
    public final Context context;

    public NetworkChangeTask(Intent intent,
                             Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = this.intent;
        Context context = this.context;

        String action = intent.getAction();
        TextHelper.logCastInfoConcat("onReceive: ", action, CastLogger.getInstance(), NetworkManager.TAG);

        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra reads as 0, which is WifiManager.WIFI_STATE_DISABLING, so it takes
            // the lost path.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);

            TextHelper.logCastInfo("onReceive, network changed, wifiState: ", wifiState, CastLogger.getInstance(), NetworkManager.TAG);

            // DISABLED or DISABLING skip this block and mark the network lost. ENABLED marks it
            // connected, ENABLING returns with no change, and UNKNOWN falls through to lost.
            if (wifiState != WifiManager.WIFI_STATE_DISABLED
                    && wifiState != WifiManager.WIFI_STATE_DISABLING) {

                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    // The flag and log change only on a transition, so repeated ENABLED broadcasts
                    // stay silent.
                    if (!NetworkManager.sIsConnected) {
                        NetworkManager.sIsConnected = true;
                        CastLogger.getInstance().i(NetworkManager.TAG, "onReceive, wifiState network available");
                    }

                    return;
                }

                // an unknown state is handled like a disabled one
                if (wifiState != WifiManager.WIFI_STATE_UNKNOWN) {
                    return;
                }
            }

            if (NetworkManager.sIsConnected) {
                NetworkManager.sIsConnected = false;
                CastLogger.getInstance().i(NetworkManager.TAG, "onReceive, wifiState network lost");
            }

            // Wi-Fi state broadcasts never reach the type refresh or the NetworkManager
            // notifications below.
            return;
        }

        NetworkUtil.updateInstantNetworkInfo(context);
        NetworkUtil.updateExtraNetworkInfo(context);

        NetworkUtil.NetworkType curNetworkType = NetworkUtil.getCurrentNetworkType(context);
        CastLogger.getInstance().i(NetworkManager.TAG, "curNetworkType: " + curNetworkType);

        if (curNetworkType == NetworkUtil.NetworkType.WIFI
                || curNetworkType == NetworkUtil.NetworkType.MOBILE) {

            NetworkManager.notifyNetworkAvailable(
                    NetworkManager.generateMonitorType(curNetworkType),
                    NetworkManager.sOldNetworkType,
                    curNetworkType);
        } else {
            // The loss is reported with the type seen before this change, since the current type
            // is neither WIFI nor MOBILE.
            NetworkManager.notifyNetworkLost(
                    NetworkManager.generateMonitorType(NetworkManager.sOldNetworkType),
                    NetworkManager.sOldNetworkType);
        }

        // Updated last so that both notifications above receive the prior type.
        NetworkManager.sOldNetworkType = curNetworkType;
    }
}

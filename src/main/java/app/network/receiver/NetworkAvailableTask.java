/*
 * Handles a network-available event. It refreshes NetworkUtil's cached network info and reads the
 * current type. It notifies NetworkManager only for WIFI or MOBILE, then records the type in
 * NetworkManager.sOldNetworkType.
 */
package app.network.receiver;

import android.content.Context;

import com.zaltatro.cast.common.CastLogger;
import com.zaltatro.cast.common.NetworkUtil;
import com.zaltatro.cast.common.network.NetworkManager;

public final class NetworkAvailableTask implements Runnable {

    public final Context context;

    public NetworkAvailableTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Context context = this.context;

        CastLogger.getInstance().i(NetworkManager.TAG, "onAvailable");
        NetworkUtil.updateInstantNetworkInfo(context);
        NetworkUtil.updateExtraNetworkInfo(context);
        NetworkUtil.NetworkType curNetworkType = NetworkUtil.getCurrentNetworkType(context);
        CastLogger.getInstance().i(NetworkManager.TAG, "curNetworkType: " + curNetworkType);
        if (curNetworkType == NetworkUtil.NetworkType.WIFI
                || curNetworkType == NetworkUtil.NetworkType.MOBILE) {
            // sOldNetworkType still holds the previous type here, because it is overwritten only
            // after the notification.
            NetworkManager.notifyNetworkAvailable(NetworkManager.generateMonitorType(curNetworkType), NetworkManager.sOldNetworkType, curNetworkType);
        }
        // The type is stored even when it is neither WIFI nor MOBILE, so a later lost event
        // reports it.
        NetworkManager.sOldNetworkType = curNetworkType;
    }
}

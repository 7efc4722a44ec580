/*
 * Handles a network-lost event by refreshing NetworkUtil's network info and reporting the loss to
 * NetworkManager with the last recorded type.
 */
package app.network.receiver;

import android.content.Context;

import com.zaltatro.cast.common.CastLogger;
import com.zaltatro.cast.common.NetworkUtil;
import com.zaltatro.cast.common.network.NetworkManager;

public final class NetworkLostTask implements Runnable {

    public final Context context;

    public NetworkLostTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Context context = this.context;

        CastLogger.getInstance().i(NetworkManager.TAG, "onLost");
        NetworkUtil.updateInstantNetworkInfo(context);
        NetworkUtil.updateExtraNetworkInfo(context);
        // sOldNetworkType is left unchanged here; the next available or change task overwrites it.
        NetworkManager.notifyNetworkLost(NetworkManager.generateMonitorType(NetworkManager.sOldNetworkType), NetworkManager.sOldNetworkType);
    }
}

/*
 * Turns a Wi-Fi P2P connection result into a mirror session: it asks the source's wifiP2PManager
 * for MirrorInfo built from the stored WifiP2pInfo, and when one comes back it notifies connect
 * observers, logs, starts mirroring and records monitor data.
 */
package app.cast.source.impl;

import android.net.wifi.p2p.WifiP2pInfo;

import com.zaltatro.cast.common.api.MirrorInfo;
import com.ss.cast.source.ByteCastSourceImpl$10;

public final class WifiP2pConnectTask implements Runnable {
    public final ByteCastSourceImpl$10 source;
    public final WifiP2pInfo info;

    public WifiP2pConnectTask(ByteCastSourceImpl$10 callback, WifiP2pInfo wifiP2pInfo) {
        this.source = callback;
        this.info = wifiP2pInfo;
    }

    @Override
    public final void run() {
        MirrorInfo wifiP2PMirrorInfo = this.source.this$0.wifiP2PManager.getWifiP2PMirrorInfo(this.info);
        // A null MirrorInfo ends the task with no notification, mirror start or monitor event.
        if (wifiP2PMirrorInfo != null) {
            // Observers are notified only when a connect subject exists; mirroring still starts
            // without one.
            if (this.source.this$0.mConnectSubject != null) {
                ByteCastSourceImpl$10 wifiP2PCallback = this.source;
                wifiP2PCallback.this$0.mConnectSubject.notifyObserver(wifiP2PCallback.this$0.new ConnectCallbackInfo(9, 1, wifiP2PMirrorInfo.serviceInfo, 0));
            }
            ByteCastSourceImpl$10 logCallback = this.source;
            logCallback.this$0.mLogger.d("ByteCastSourceImpl", "wifi-p2p connect success, and start mirror mirrorInfo:" + wifiP2PMirrorInfo);
            ByteCastSourceImpl$10 mirrorCallback = this.source;
            mirrorCallback.this$0.startMirror(wifiP2PMirrorInfo);
            ByteCastSourceImpl$10 monitorCallback = this.source;
            // The monitor's P2P type is set before the success event is sent.
            monitorCallback.this$0.mMonitor.WifiP2PType = "p2p_bytelink";
            ByteCastSourceImpl$10 eventCallback = this.source;
            eventCallback.this$0.mMonitor.sendSourceEvent("wifi_p2p_connect_success", "WifiP2pInfo:" + this.info);
        }
    }
}

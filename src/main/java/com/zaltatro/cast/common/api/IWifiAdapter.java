package com.zaltatro.cast.common.api;

import android.net.wifi.WifiManager;

/**
 * The app's reading of the Wi-Fi link speed (Mbps).
 */
public interface IWifiAdapter {
    int getLinkSpeed(WifiManager wifiManager);
}

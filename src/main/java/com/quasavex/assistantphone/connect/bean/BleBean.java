/*
 * Holds one Bluetooth exchange message: type selects the kind (ping, Wi-Fi connect, BLE
 * disconnect, login, Wi-Fi list) and the other fields carry that kind's payload. Setters cover
 * type, wifi and password; getters cover the flags, the Wi-Fi status and the network list.
 */
package com.quasavex.assistantphone.connect.bean;

import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class BleBean {
    /**
     * Values for wifiStatus; isWifiConnected() tests only for LINK_SUCCEED, so LINK_ERROR,
     * PSD_ERROR and NONE all read as not connected.
     */
    public static final int LINK_ERROR = 997;
    public static final int LINK_SUCCEED = 998;
    public static final int NONE = 0;
    public static final int PSD_ERROR = 999;
    public static final int TYPE_CONNECT_WIFI = 2;
    public static final int TYPE_DISCONNECT_BLE = 3;
    public static final int TYPE_LOGIN = 4;
    public static final int TYPE_PING = 1;
    public static final int TYPE_WIFI_LIST = 5;
    private boolean isLogin;
    private boolean isPing;
    private String password;
    /**
     * Starts at 0, equal to NONE, which matches none of the TYPE_ codes 1 to 5.
     */
    private int type = 0;
    private String wifi;
    private int wifiStatus;
    private List<WifiBean> wifiList;

    public BleBean() {
    }

    public int getType() {
        return type;
    }

    public List<WifiBean> getWifiList() {
        // A missing list yields a fresh empty list on each call, so items added to the result are
        // not kept.
        if (wifiList == null) {
            return new ArrayList<>();
        }
        return wifiList;
    }

    public int getWifiStatus() {
        return wifiStatus;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isPing() {
        return isPing;
    }

    public boolean isWifiConnected() {
        return wifiStatus == LINK_SUCCEED;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    @Override
    public String toString() {
        return TextHelper.newBuilderWithString("BleBean{type=").append(type).append(", isPing=").append(isPing).append(", wifiStatus=").append(wifiStatus).append(", isLogin=").append(isLogin).append(", wifiListSize=").append(getWifiList().size()).append('}').toString();
    }
}

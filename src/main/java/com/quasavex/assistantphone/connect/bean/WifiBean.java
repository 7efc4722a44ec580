/*
 * Describes one Wi-Fi network by security type and SSID, with a connecting flag and a readable
 * toString. getSSID replaces a null SSID with an empty string.
 */
package com.quasavex.assistantphone.connect.bean;

import app.util.text.TextHelper;

public class WifiBean {
    /**
     * Security codes; wifiHasPsd() treats every type other than Type_None as needing a password,
     * including values outside these three.
     */
    public static final int Type_None = 3;
    public static final int Type_Wep = 2;
    public static final int Type_Wpa = 1;
    private int level;
    private String ssid;
    private int type;
    /**
     * rssi starts at Integer.MAX_VALUE and level at 0; in the code here only toString reads them.
     */
    private int rssi = Integer.MAX_VALUE;
    private boolean isConnecting = false;

    public WifiBean(int type, String ssid) {
        this.type = type;
        this.ssid = ssid;
    }

    public int getLevel() {
        return level;
    }

    public String getSSID() {
        return this.ssid == null ? "" : this.ssid;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    @Override
    public String toString() {
        StringBuilder builder = TextHelper.newBuilderWithString("WifiBean{rssi=")
                .append(this.rssi)
                .append(", level=")
                .append(this.level)
                .append(", type=")
                .append(this.type)
                .append(", ssid='");
        TextHelper.appendStringCharString(builder, this.ssid, '\'', ", isConnecting=");
        return TextHelper.appendBooleanChar(builder, this.isConnecting, '}');
    }

    public boolean wifiHasPsd() {
        return this.type != WifiBean.Type_None;
    }
}

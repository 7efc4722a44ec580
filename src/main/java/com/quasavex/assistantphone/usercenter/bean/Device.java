/*
 * Describes one device, identified by its serial number sn. create builds a Device from JSON text
 * and clears its checked flag. Equality and hashCode both depend only on getSn, so two Devices
 * with the same sn are equal whatever their other fields, which is how they behave in sets and
 * maps. Several getters turn stored strings into typed values, using 0, "" or a fixed offline
 * label for missing input.
 */
package com.quasavex.assistantphone.usercenter.bean;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import d.h.a.b.g;

public class Device {

    private String battery;
    private String createTime;
    private String ip;
    private String product;
    private String sn;
    private String status;
    /**
     * Only the value 1 counts as enabled in isEnableHttps, so 0, 2 or any other value all mean
     * disabled.
     */
    private int enableHttps;
    private String productName;
    private String productUrl;
    private boolean isChecked = false;

    public Device(String sn) {
        this.sn = sn;
    }

    @Nullable
    public static Device create(@Nullable String deviceJson) {
        // Null or empty input returns null without calling g.b.
        if (TextUtils.isEmpty(deviceJson)) {
            return null;
        }
        Device device;
        try {
            // The result of g.b with a Device TypeToken is cast to Device. A JsonSyntaxException
            // is printed and turned into a null return, so callers must handle null.
            device = (Device) g.b(deviceJson, new TypeToken<Device>() {
            }.getType());
            if (device != null) {
                // The checked flag is forced to false on every created Device, whatever the JSON
                // held.
                device.setChecked(false);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            device = null;
        }
        return device;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    /**
     * A null battery gives 0, and otherwise the string is parsed as an int, so "85" gives 85. A
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public int getBattery() {
        if (battery == null) {
            return 0;
        } else {
            return Integer.parseInt(battery);
        }
    }

    public String getIp() {
        if (ip == null) {
            return "";
        }
        return ip;
    }

    public String getProduct() {
        if (TextUtils.isEmpty(product)) {
            return "";
        }
        return product;
    }

    public boolean isEnableHttps() {
        return enableHttps == 1;
    }

    public String getSn() {
        if (sn == null) {
            return "";
        }
        return sn;
    }

    /**
     * Returns the online label only when status is exactly "ONLINE", which is case-sensitive.
     * "online", an empty value or any other text all give the offline label.
     */
    public String getStatus() {
        if (TextUtils.isEmpty(status)) {
            return "离线";
        }
        if (status.equals("ONLINE")) {
            return "在线";
        } else {
            return "离线";
        }
    }

    public boolean online() {
        if (TextUtils.isEmpty(status)) {
            return false;
        }
        return status.equals("ONLINE");
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean equal(String sn) {
        return this.sn.equals(sn);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Device) {
            // Compares the other device's getSn, which is never null, with this device's raw sn
            // field.
            return ((Device) obj).getSn().equals(sn);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses getSn, so a null sn hashes the same as "", which keeps it consistent with equals.
        return getSn().hashCode();
    }

    /**
     * An empty value or one that is not a number gives 0, for example "abc" gives 0 and "1700"
     * gives 1700.
     */
    public long getCreateTimeLong() {
        if (TextUtils.isEmpty(createTime)) {
            return 0L;
        }
        try {
            return Long.parseLong(createTime);
        } catch (Exception e) {
        }
        return 0L;
    }

    @Nullable
    public String toJson() {
        return g.d(this);
    }

    /**
     * Returns null when there is no serial number. Otherwise it returns g.d applied to a Pair of
     * sn and ip, with ip already turned into "" if it was null.
     */
    @Nullable
    public String getSnIp() {
        if (TextUtils.isEmpty(getSn())) {
            return null;
        }
        return g.d(new Pair<>(getSn(), getIp()));
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

}

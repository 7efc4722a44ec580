/*
 * Holds one device's connection record: serial number, address, product details, status and
 * battery. Gson @Expose marks the JSON fields, and assistantSecret is marked not to be serialized.
 * create parses a record and clears its UI selection. toJson writes only exposed fields. Equality
 * goes by serial number alone. The online checks combine the stored status string with
 * reachability, which they ask from DeviceManager's DiscoveryManager by serial number.
 */
package com.quasavex.assistantphone.connect.device.bean;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import app.download.task.DebugConfig;
import app.connect.device.DeviceManager;
import lan.discovery.DiscoveryManager;
import com.blankj.utilcode.util.GsonUtils;
import app.utils.AppUtilsKt;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public class Device implements Cloneable, Serializable {

    public static final String STATUS_ONLINE = "ONLINE";
    public static final String STATUS_OFFLINE = "OFFLINE";

    @Expose
    private String ip;
    @Expose
    private int port;
    @Expose
    private String sn;
    @Expose
    private String deviceId;
    @Expose
    private String product;
    @Expose
    private long createTime;
    @Expose(serialize = false)
    private String assistantSecret;
    @Expose
    private String status;
    @Expose
    private String battery;
    private boolean isChecked = false;

    /**
     * Once true, isReachable returns true without asking the discovery manager. Nothing in this
     * class sets it back to false.
     */
    private boolean isReachableChecked = false;

    @Expose
    private String productName;
    @Expose
    private String productUrl;
    @Expose
    private int enableHttps;

    /**
     * Returns null for null or empty input and for a null parse result. A parsed device always
     * starts with isChecked false.
     */
    @Nullable
    public static Device create(@Nullable String mgrJson) {
        if (TextUtils.isEmpty(mgrJson)) {
            return null;
        }
        Device device = (Device) AppUtilsKt.fromJson(
                mgrJson,
                new TypeToken<Device>() {
                }.getType()
        );
        if (device != null) {
            device.setChecked(false);
        }
        return device;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies fields one by one, so string fields are shared with the source.
            // If the exception were thrown, null would be returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    public boolean equal(final String sn) {
        // Requires sn to be non-null, because equals is called on the raw field.
        return this.sn.equals(sn);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Device) {
            final Device device = (Device) obj;
            // The other device's sn goes through getSn, which turns null into "", while this.sn is
            // used raw. For example, if both serial numbers are null, "".equals(null) is false.
            return device.getSn().equals(this.sn);
        }
        return false;
    }

    public String getAssistantSecret() {
        return assistantSecret;
    }

    public int getBattery() {
        // battery is stored as text. Null gives 0, and non-numeric text makes Integer.parseInt
        // throw NumberFormatException.
        return battery == null ? 0 : Integer.parseInt(battery);
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Nullable
    public String getIPFromDNS() {
        String sn = this.sn;
        DiscoveryManager manager = DeviceManager.getDiscoveryManager();
        if (manager == null) {
            Logger.e("DiscoveryManager is null");
            return null;
        }
        return manager.getAddress(sn);
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public int getPort() {
        return port;
    }

    public int getPortFromDNS() {
        String sn = this.sn;
        DiscoveryManager manager = DeviceManager.getDiscoveryManager();
        if (manager == null) {
            Logger.e("DiscoveryManager is null");
            // Returns 0 when there is no manager, which is the same value as an unset port.
            return 0;
        }
        return manager.getPort(sn);
    }

    public String getProduct() {
        return TextUtils.isEmpty(product) ? "" : product;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getSn() {
        return sn == null ? "" : sn;
    }

    @Nullable
    public String getSnIp() {
        if (TextUtils.isEmpty(getSn())) {
            return null;
        }
        // Serializes a Pair of serial number and ip. A null ip is written as "", and an empty
        // serial number gives null instead of JSON.
        return GsonUtils.toJson(new Pair<>(getSn(), getIp()));
    }

    public String getStatus() {
        return status;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEnableHttps() {
        // Only the value 1 counts as enabled. 0 and any other number give false.
        return enableHttps == 1;
    }

    public boolean isReachable() {
        // The checks run in order. The cached flag and a disabled reachability check in
        // DebugConfig both return true. A missing manager returns false. Otherwise the manager's
        // isAlive answer is used, and it is not cached back into isReachableChecked.
        if (isReachableChecked) {
            return true;
        }
        if (!DebugConfig.shouldCheckReachability()) {
            return true;
        }
        DiscoveryManager manager = DeviceManager.getDiscoveryManager();
        if (manager == null) {
            Logger.e("DiscoveryManager is null");
            return false;
        }
        return manager.isAlive(sn, false, false);
    }

    public boolean online() {
        return STATUS_ONLINE.equals(status);
    }

    /**
     * The argument's port decides whether reachability counts, but status and isReachable come
     * from this instance. For example, with port 0 and status "ONLINE" the result is true with no
     * network check. With port 8080 it also needs isReachable.
     */
    public boolean onlineForDNS(final Device device) {
        // A null argument is rejected here with an exception before anything else runs.
        Intrinsics.checkNotNullParameter(device, "device");
        if (device.getPort() != 0) {
            return STATUS_ONLINE.equals(status) && isReachable();
        } else {
            return STATUS_ONLINE.equals(status);
        }

    }

    public void setAssistantSecret(String assistantSecret) {
        this.assistantSecret = assistantSecret;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setReachableChecked(boolean reachableChecked) {
        isReachableChecked = reachableChecked;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Nullable
    public String toJson() {
        // A new Gson is built on every call with excludeFieldsWithoutExposeAnnotation. This drops
        // isChecked and isReachableChecked, and serialize = false drops assistantSecret.
        Gson simpleGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Objects.requireNonNull(simpleGson,
                "Argument 'gson' of type Gson (#0 out of 2, zero-based) is marked by @android.support.annotation.NonNull but got null for it");
        return simpleGson.toJson(this);
    }

    public boolean onlineForDNS() {
        // Unlike the one-argument form, this overload uses DebugConfig rather than the port to
        // decide whether reachability counts.
        if (DebugConfig.shouldCheckReachability()) {
            return STATUS_ONLINE.equals(status) && isReachable();
        } else {
            return STATUS_ONLINE.equals(status);
        }
    }
}

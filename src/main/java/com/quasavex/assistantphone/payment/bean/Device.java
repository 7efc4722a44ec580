/*
 * Serializable device record with a settable id and name, code and serial fields that are only
 * read; unlike the other beans here, its getters can return null.
 */
package com.quasavex.assistantphone.payment.bean;

import java.io.Serializable;

public class Device implements Serializable {
    private int id;
    private String deviceName;
    private String deviceCode;
    /**
     * sn
     */
    private String snCode;

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getSnCode() {
        return snCode;
    }
}

/*
 * Serializable device record with an id, name, code and serial number. Only the id has a setter;
 * AppInfo.getDevices fills the others by parsing stored JSON with Gson.
 */
package com.quasavex.assistantphone.base.bean;

import java.io.Serializable;

public class Device implements Serializable {

    private int id;
    private String deviceName;
    private String deviceCode;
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

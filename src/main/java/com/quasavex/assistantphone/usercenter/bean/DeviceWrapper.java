/*
 * Wraps a device list stored in the field iot, together with sign and timestamp. getDevices
 * returns a new empty list when iot is null, so anything added to that list is not kept.
 */
package com.quasavex.assistantphone.usercenter.bean;

import java.util.ArrayList;

public class DeviceWrapper {

    private String sign;
    private String timestamp;
    private ArrayList<Device> iot;

    public ArrayList<Device> getDevices() {
        if (iot == null) {
            return new ArrayList<>();
        }
        return iot;
    }
}

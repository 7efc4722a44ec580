/*
 * Holds a device list under the field iot. getDevices returns a new empty list instead of null
 * when iot is absent.
 */
package com.quasavex.assistantphone.connect.device.bean;

import java.util.ArrayList;

public class DeviceWrapper {
    private String timestamp;
    private String sign;
    private ArrayList<Device> iot;

    public ArrayList<Device> getDevices() {
        return iot == null ? new ArrayList<>() : iot;
    }
}

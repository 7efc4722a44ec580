/*
 * Device list whose getter stores an empty ArrayList the first time none is set, so callers always
 * get a non-null list they can add to.
 */
package com.quasavex.assistantphone.bean;

import java.util.ArrayList;
import java.util.List;

public class DeviceList {

    List<Device> deviceList;

    public List<Device> getDeviceList() {
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }

        return deviceList;
    }

    /**
     * id can only be set here; serialNumber and deviceName have getters only.
     */
    public static class Device {

        private int id;
        private String serialNumber;
        private String deviceName;

        public void setId(int id) {
            this.id = id;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getSerialNumber() {
            return serialNumber;
        }
    }

}

package com.zaltatro.link.sink.bean;

/**
 * Answer to GetDeviceInfo.
 */
public class GetDeviceInfo {
    public String status = "";
    public DeviceInfo result;

    @Override
    public String toString() {
        return "GetDeviceInfo{status=" + status + ", result=" + result + "}";
    }
}

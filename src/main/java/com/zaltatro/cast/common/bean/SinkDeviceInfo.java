package com.zaltatro.cast.common.bean;

/**
 * Device info of a connected sink.
 */
public class SinkDeviceInfo {
    public String name = "";
    public String deviceId = "";
    public String version = "";
    public int width;
    public int height;

    @Override
    public String toString() {
        return "SinkDeviceInfo{name=" + name + ", deviceId=" + deviceId + ", version=" + version + ", width=" + width + ", height=" + height + "}";
    }
}

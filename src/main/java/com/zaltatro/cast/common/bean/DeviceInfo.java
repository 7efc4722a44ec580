package com.zaltatro.cast.common.bean;

/**
 * What a sink tells of itself when asked.
 */
public class DeviceInfo {
    public String name = "";
    public String manufacturer = "";
    public String modelName = "";
    public String version = "";
    public String privateChannel = "";

    @Override
    public String toString() {
        return "DeviceInfo{name=" + name + ", manufacturer=" + manufacturer + ", modelName=" + modelName + ", version=" + version + ", privateChannel=" + privateChannel + "}";
    }
}

package com.zaltatro.link.sink.bean;

/**
 * What a BDLink sink tells of itself.
 */
public class DeviceInfo {
    public String name = "";
    public String privateChannel = "";
    public String data = "";
    public String version = "";

    @Override
    public String toString() {
        return "DeviceInfo{name=" + name + ", privateChannel=" + privateChannel + ", data=" + data + ", version=" + version + "}";
    }
}

package com.zaltatro.cast.common.sink;

/**
 * What a sink protocol server advertises: addresses, ports, mirror size and versions.
 */
public class ServiceInfo {
    public String ip = "";
    public int port = -1;
    public String ipv6 = "";
    public String data = "";
    public String name;
    public int portMirror = -1;
    public int width;
    public int height;
    public int fps;
    public int features;
    public String deviceID = "";
    public String bytelinkVersion = "";
    public String bdlinkVersion = "";

    @Override
    public String toString() {
        return "ServiceInfo{ip=" + ip + ", port=" + port + ", ipv6=" + ipv6 + ", data=" + data + ", name=" + name + ", portMirror=" + portMirror + ", width=" + width + ", height=" + height + ", fps=" + fps + ", features=" + features + ", deviceID=" + deviceID + ", bytelinkVersion=" + bytelinkVersion + ", bdlinkVersion=" + bdlinkVersion + "}";
    }
}

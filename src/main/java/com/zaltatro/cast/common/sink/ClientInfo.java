package com.zaltatro.cast.common.sink;

/**
 * A source connected to this sink.
 */
public class ClientInfo {
    public String name = "";
    public String ip = "";
    public String deviceId = "";

    @Override
    public String toString() {
        return "ClientInfo{name=" + name + ", ip=" + ip + ", deviceId=" + deviceId + "}";
    }
}

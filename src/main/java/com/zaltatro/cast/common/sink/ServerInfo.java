package com.zaltatro.cast.common.sink;

/**
 * A sink server that started: the name it is advertised under and its port.
 */
public class ServerInfo {
    public String deviceName = "";
    public int serverPort = -1;

    @Override
    public String toString() {
        return "ServerInfo{deviceName=" + deviceName + ", serverPort=" + serverPort + "}";
    }
}

package com.zaltatro.link.sink.api;

/**
 * A BDLink peer: its address, name and browse data.
 */
public class BDLinkServiceInfo {
    public String ip = "";
    public int port = -1;
    public String name = "";
    public String data = "";

    @Override
    public String toString() {
        return "BDLinkServiceInfo{ip=" + ip + ", port=" + port + ", name=" + name + ", data=" + data + "}";
    }
}

package com.zaltatro.link.sink.bean;

/**
 * The source address a BDLink sink saw.
 */
public class NetInfo {
    public String sourceIp = "";

    @Override
    public String toString() {
        return "NetInfo{sourceIp=" + sourceIp + "}";
    }
}

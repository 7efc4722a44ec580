package com.zaltatro.link.sink.bean;

/**
 * Answer to GetNetInfo.
 */
public class GetNetInfo {
    public String status = "";
    public NetInfo result;

    @Override
    public String toString() {
        return "GetNetInfo{status=" + status + ", result=" + result + "}";
    }
}

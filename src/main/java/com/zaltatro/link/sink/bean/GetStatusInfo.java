package com.zaltatro.link.sink.bean;

/**
 * Answer to GetStatusInfo.
 */
public class GetStatusInfo {
    public String status = "";
    public StatusInfo result;

    @Override
    public String toString() {
        return "GetStatusInfo{status=" + status + ", result=" + result + "}";
    }
}

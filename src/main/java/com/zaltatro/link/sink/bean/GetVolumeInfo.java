package com.zaltatro.link.sink.bean;

/**
 * Answer to GetVolumeInfo.
 */
public class GetVolumeInfo {
    public String status = "";
    public VolumeInfo result;

    @Override
    public String toString() {
        return "GetVolumeInfo{status=" + status + ", result=" + result + "}";
    }
}

package com.zaltatro.link.sink.bean;

/**
 * Volume of a BDLink sink, 0-100.
 */
public class VolumeInfo {
    public int volume;

    @Override
    public String toString() {
        return "VolumeInfo{volume=" + volume + "}";
    }
}

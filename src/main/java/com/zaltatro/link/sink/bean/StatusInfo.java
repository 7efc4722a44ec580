package com.zaltatro.link.sink.bean;

/**
 * Play state of a BDLink sink: status, position and duration in ms.
 */
public class StatusInfo {
    public String status = "STOPPED";
    public long relTime;
    public long trackDuration;

    @Override
    public String toString() {
        return "StatusInfo{status=" + status + ", relTime=" + relTime + ", trackDuration=" + trackDuration + "}";
    }
}

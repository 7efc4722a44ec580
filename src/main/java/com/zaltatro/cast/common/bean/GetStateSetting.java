package com.zaltatro.cast.common.bean;

/**
 * How a source polls a sink's play state: every intervalMillis, and whether at all.
 */
public class GetStateSetting {
    public boolean enable = true;
    public long intervalMillis = 1000;

    @Override
    public String toString() {
        return "GetStateSetting{enable=" + enable + ", intervalMillis=" + intervalMillis + "}";
    }
}

// Stand-in for the NetEase NIM SDK (not served): which accounts' events of one type to follow, and for how long.
package com.netease.nimlib.sdk.event.model;

import java.util.ArrayList;
import java.util.List;

public class EventSubscribeRequest {
    private int eventType;
    private List<String> publishers = new ArrayList<>();
    private long expiry;
    private boolean syncCurrentValue;

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setPublishers(List<String> publishers) {
        this.publishers = publishers;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setSyncCurrentValue(boolean syncCurrentValue) {
        this.syncCurrentValue = syncCurrentValue;
    }

    public int getEventType() {
        return eventType;
    }

    public List<String> getPublishers() {
        return publishers;
    }
}

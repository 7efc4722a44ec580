// Stand-in for the NetEase NIM SDK (not served): a published state event (e.g. a friend's headset going online).
package com.netease.nimlib.sdk.event.model;

public interface Event {
    int getEventType();

    int getEventValue();

    String getPublisherAccount();
}

// Stand-in for the NetEase NIM SDK (not served): pushes the events of followed accounts.
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.event.model.Event;

import java.util.List;

public class EventSubscribeServiceObserver {
    private final ObserverList<List<Event>> events = new ObserverList<>();

    public void observeEventChanged(Observer<List<Event>> observer, boolean register) {
        events.observe(observer, register);
    }
}

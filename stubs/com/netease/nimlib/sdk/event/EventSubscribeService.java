// Stand-in for the NetEase NIM SDK (not served): follows and unfollows accounts' events; the result lists the accounts that could not be followed.
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class EventSubscribeService {
    private final Set<String> followed = new ConcurrentSkipListSet<>();

    public InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request) {
        List<String> failed = new ArrayList<>();
        for (String account : request.getPublishers()) {
            if (account == null || account.isEmpty()) {
                failed.add(account);
            } else {
                followed.add(request.getEventType() + ":" + account);
            }
        }
        return new InvocationFuture<>(failed, 200, null);
    }

    public InvocationFuture<Void> unSubscribeEvent(EventSubscribeRequest request) {
        for (String account : request.getPublishers()) {
            followed.remove(request.getEventType() + ":" + account);
        }
        return new InvocationFuture<>(null, 200, null);
    }
}

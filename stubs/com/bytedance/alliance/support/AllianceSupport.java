// Stand-in for the alliance SDK's service hub (the tree's P09 copy, 62 files with its services, is still excluded:
// delete this when it comes in): hands out the event sender the app registered.
package com.bytedance.alliance.support;

import com.bytedance.alliance.services.interfaze.IEventSenderService;

public class AllianceSupport {
    private static final AllianceSupport sSupport = new AllianceSupport();
    private volatile IEventSenderService eventSenderService;

    public static AllianceSupport getSupport() {
        return sSupport;
    }

    public void setEventSenderService(IEventSenderService service) {
        eventSenderService = service;
    }

    public IEventSenderService getEventSenderService() {
        return eventSenderService;
    }
}

// Stand-in for the Lynx engine's event emitter: custom UI events sent to the page, kept in order.
package com.lynx.tasm.event;

import java.util.ArrayList;
import java.util.List;

public class EventEmitter {
    private final List<LynxDetailEvent> sent = new ArrayList<>();

    public void sendCustomEvent(LynxDetailEvent event) {
        sent.add(event);
    }

    public List<LynxDetailEvent> getSentEvents() {
        return sent;
    }
}

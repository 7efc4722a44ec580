/*
 * Creates a ClickTipsEvent holding the given schema string and posts it on the message bus.
 */
package com.bytedance.mediachooser.event;

import com.ss.android.messagebus.BusProvider;

public class ClickTipsEvent {
    public String schema;
    
    public static void onTipsClick(String schema) {
        ClickTipsEvent event = new ClickTipsEvent();
        event.schema = schema;
        BusProvider.post(event);
    }
}

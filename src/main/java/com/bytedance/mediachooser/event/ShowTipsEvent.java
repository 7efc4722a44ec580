/*
 * Wraps a FetchTips object in a new ShowTipsEvent and posts it on the message bus through the
 * static showTips helper.
 */
package com.bytedance.mediachooser.event;

import com.bytedance.mediachooser.model.FetchTips;
import com.ss.android.messagebus.BusProvider;

public class ShowTipsEvent {
    public FetchTips tips;
    
    public static void showTips(FetchTips tips) {
        ShowTipsEvent event = new ShowTipsEvent();
        event.tips = tips;
        BusProvider.post(event);
    }
}

package com.quasavex.assistantphone.utils;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.ITracker;

/** The old pages' usage events, reported to the app's tracker. */
public class StatisticUtils {

    public static void sendUmEvent(Context context, String event) {
        ITracker tracker = ServiceManager.getService(ITracker.class);
        if (tracker != null) {
            tracker.track(event, (Bundle) null);
        }
    }
}

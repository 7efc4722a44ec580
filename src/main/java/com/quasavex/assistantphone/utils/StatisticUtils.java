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

    /** A page shown: its name goes to the tracker as the page's start. */
    public static void onViewCreated(Context context, String pageName) {
        sendPageEvent("page_start", pageName);
    }

    /** A page gone: its name goes to the tracker as the page's end. */
    public static void onDestroyView(Context context, String pageName) {
        sendPageEvent("page_end", pageName);
    }

    private static void sendPageEvent(String event, String pageName) {
        ITracker tracker = ServiceManager.getService(ITracker.class);
        if (tracker != null) {
            Bundle params = new Bundle();
            params.putString("page_name", pageName);
            tracker.track(event, params);
        }
    }
}

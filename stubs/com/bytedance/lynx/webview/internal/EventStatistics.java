// Stand-in for the web core SDK's event statistics: events kept in memory and logged.
package com.bytedance.lynx.webview.internal;

import android.util.Log;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public class EventStatistics {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void sendCommonEvent(int eventCode, JSONObject data) {
        EVENTS.add(eventCode + " " + data);
        Log.d("TTWebEvent", eventCode + " " + data);
    }

    public static void sendCategoryEvent(EventType type, long value) {
        EVENTS.add(type.name() + " " + value);
    }

    public static void sendCategoryEvent(EventType type, Object value) {
        EVENTS.add(type.name() + " " + value);
    }

    public static void reportData(String eventName, Map<String, Object> category, Map<String, Object> metric) {
        EVENTS.add(eventName + " " + category);
    }
}

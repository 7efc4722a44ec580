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

    private static volatile boolean sSccTrackerEnabled;
    private static final List<Map<String, Object>> SCC_DEBUG_INFO = new CopyOnWriteArrayList<>();

    public static boolean isSccTrackerEnable() {
        return sSccTrackerEnabled;
    }

    public static void enableSccTracker(boolean enable) {
        sSccTrackerEnabled = enable;
    }

    /** The safe-browsing checks tracked while the tracker is on (none run without the web core). */
    public static List<Map<String, Object>> getSccDebugInfo() {
        return SCC_DEBUG_INFO;
    }

    public static void reportData(String eventName, Map<String, Object> category, Map<String, Object> metric) {
        EVENTS.add(eventName + " " + category);
    }
}

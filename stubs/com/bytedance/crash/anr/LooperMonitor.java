// Stand-in for the crash SDK's main-looper message recorder: nothing is recorded without the looper hook, so the dumps are empty.
package com.bytedance.crash.anr;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LooperMonitor {
    public static JSONObject dumpDispatchingMessageAsJson() {
        return new JSONObject();
    }

    public static JSONArray dumpMsgAsJson() {
        return new JSONArray();
    }

    public static JSONArray dumpPendingMessagesAsJson(int max, long uptime) {
        return new JSONArray();
    }
}

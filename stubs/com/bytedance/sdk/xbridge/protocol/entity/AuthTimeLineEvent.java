// Stand-in for the bridge SDK's auth timeline: the auth decisions taken on one call, in order.
package com.bytedance.sdk.xbridge.protocol.entity;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class AuthTimeLineEvent {
    public final List<JSONObject> events = new ArrayList<>();

    public void add(String stage, JSONObject info) {
        JSONObject event = new JSONObject();
        try {
            event.put("stage", stage);
            event.put("info", info);
        } catch (Exception ignored) {
        }
        events.add(event);
    }
}

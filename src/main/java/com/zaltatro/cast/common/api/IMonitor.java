package com.zaltatro.cast.common.api;

import org.json.JSONObject;

/**
 * The app's event log for the cast SDK's monitor events.
 */
public interface IMonitor {
    void onAppLogEvent(String eventName, JSONObject params);
}

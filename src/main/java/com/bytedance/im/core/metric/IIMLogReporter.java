/*
 * Deprecated callback for reporting a named event with JSON parameters.
 */
package com.bytedance.im.core.metric;

import org.json.JSONObject;

@Deprecated
public interface IIMLogReporter {
    void onEventV3(String event_name, JSONObject params);
}

// Stand-in for the captcha SDK's hook that reports its events through the app's own event log.
package com.bytedance.bdturing;

import org.json.JSONObject;

public interface EventClient {
    void onEvent(String event, JSONObject params);
}

// Stand-in for the web core SDK's event hook: the host is told the web core's common and crucial events.
package com.bytedance.lynx.webview.internal;

import org.json.JSONObject;

public interface EventListener {
    void onCommonEvent(int eventType, JSONObject data, JSONObject params);

    void onCrucialEvent(int eventType, JSONObject data, JSONObject params);
}

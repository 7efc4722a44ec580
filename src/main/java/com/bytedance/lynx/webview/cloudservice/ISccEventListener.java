/*
 * Callback that receives an SCC event payload as a JSON object.
 */
package com.bytedance.lynx.webview.cloudservice;

import org.json.JSONObject;

public interface ISccEventListener {
    void onEvent(JSONObject data);
}

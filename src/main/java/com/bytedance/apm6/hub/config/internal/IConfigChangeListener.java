/*
 * Callback contract that passes a changed config, as JSON, to listeners.
 */
package com.bytedance.apm6.hub.config.internal;

import org.json.JSONObject;

public interface IConfigChangeListener {
    void onConfigChanged(JSONObject config, boolean immediatelyAllowLog);
}

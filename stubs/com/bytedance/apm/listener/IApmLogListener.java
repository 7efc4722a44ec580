// Stand-in for the APM SDK's log hook.
package com.bytedance.apm.listener;

import org.json.JSONObject;

public interface IApmLogListener {
    void onLog(String tag, String msg, JSONObject jsObject);
}

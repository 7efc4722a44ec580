// Stand-in for the partner-app pay SDK's event callback: the app's listener for the SDK's track events.
package com.ss.android.dypay.api;

import org.json.JSONObject;

public interface IDyPayEventCallback {
    void onEvent(String actionName, JSONObject params);
}

// Stand-in for the partner-app pay SDK's event callback.
package com.ss.android.dypay.api;

import org.json.JSONObject;

public interface IDyPayEventCallback {
    void onEvent(String actionName, JSONObject params);
}

// Stand-in for the pay SDK's monitor the host may register.
package com.android.ttcjpaysdk.ttcjpayapi;

import org.json.JSONObject;

public interface TTCJPayMonitor {
    void monitorEvent(String event, JSONObject params, JSONObject metric, JSONObject category);
}

// Stand-in for the host's face liveness check that the pay SDK starts (the host hands one in; the engine is not rebuilt).
package com.android.ttcjpaysdk.ttcjpayapi;

import android.app.Activity;

import java.util.Map;

import org.json.JSONObject;

public interface TTCJPayDoFaceLive {
    void doFaceLive(Activity activity, Map<String, String> params, TTCJPaySybeRoCallback callback);

    interface TTCJPaySybeRoCallback {
        void onResult(JSONObject result);
    }
}

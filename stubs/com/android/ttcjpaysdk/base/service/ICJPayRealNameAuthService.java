// Stand-in for the pay SDK's real-name authorization service interface.
package com.android.ttcjpaysdk.base.service;

import android.content.Context;

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICJPayRealNameAuthService {
    void startGaltaNorRealNameByInfo(Context context, String info, TTCJPayRealNameAuthCallback callback, JSONObject hostInfo, JSONArray activityInfo, boolean noiseReduce);
}

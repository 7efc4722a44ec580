// Stand-in for the push SDK's service manager (IFeatureCallBack): plain calls that let the app's code run.
package com.bytedance.android.service.manager.push.client.intelligence;

import org.json.JSONObject;

public class IFeatureCallBack {
    public void onFeatureCallBack(JSONObject p0) {
    }
    public void add(JSONObject p0, String p1, JSONObject p2) {
    }
}

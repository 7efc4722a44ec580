// Stand-in for the maker's SDK class com.bytedance.android.service.manager.push.client.intelligence.IFeatureCallBack: plain calls that let the app's code run. @generated-p10
package com.bytedance.android.service.manager.push.client.intelligence;

import org.json.JSONObject;

public class IFeatureCallBack {
    public void onFeatureCallBack(JSONObject p0) {
    }
    public void add(JSONObject p0, String p1, JSONObject p2) {
    }
}

/*
 * Records whether one component is alive, together with a session id, and converts to and from a
 * JSON string. The session id is stored under the key "alive_source". For non-null values, the
 * output of toString parsed by the String constructor gives back the same three fields.
 */
package com.bytedance.alliance.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentStatus {
    private String mComponentName;
    private boolean mIsAlive;
    private String mSessionId;

    public ComponentStatus(String componentName, boolean isAlive, String sessionId) {
        mComponentName = componentName;
        mIsAlive = isAlive;
        mSessionId = sessionId;
    }

    public ComponentStatus(String data) {
        // Missing keys fall back to "" and false; invalid JSON leaves the fields null and false.
        try {
            JSONObject json = new JSONObject(data);
            mComponentName = json.optString("component_name");
            mIsAlive = json.optBoolean("is_alive");
            mSessionId = json.optString("alive_source");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("component_name", mComponentName);
            jsonObject.put("is_alive", mIsAlive);
            jsonObject.put("alive_source", mSessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}

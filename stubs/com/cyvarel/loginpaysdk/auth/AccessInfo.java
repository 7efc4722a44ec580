// Stand-in for the login SDK's OAuth token (the SDK is not served): read from the token answer's data.
package com.cyvarel.loginpaysdk.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessInfo {
    private String openId;
    private String accessToken;

    /** The token of an answer, or null when it carries no access token. */
    public static AccessInfo parseAccessToken(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject data = root.optJSONObject("data") != null ? root.optJSONObject("data") : root;
        if (TextUtils.isEmpty(data.optString("access_token"))) {
            return null;
        }
        AccessInfo info = new AccessInfo();
        info.accessToken = data.optString("access_token");
        info.openId = data.optString("open_id");
        return info;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

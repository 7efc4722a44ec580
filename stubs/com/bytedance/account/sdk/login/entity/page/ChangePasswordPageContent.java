// Stand-in for the login SDK's change-password page settings parsed from the UI config's "changePassword"
// object: the password rule and its tip, and the "verify way unavailable" link.
package com.bytedance.account.sdk.login.entity.page;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordPageContent extends PageContent {
    private final JSONObject mJson;
    private final String mPasswordRegex;
    private final String mPasswordRuleTips;
    private final Pair<String, String> mVerifyWayUnavailableClickInfo;

    private ChangePasswordPageContent(Context context, JSONObject json) {
        super(context, json);
        mJson = json;
        mPasswordRegex = json.optString("passwordRegex");
        mPasswordRuleTips = json.optString("passwordRuleTips");
        JSONObject unavailable = json.optJSONObject("verifyWayUnavailable");
        mVerifyWayUnavailableClickInfo = unavailable == null ? null
                : new Pair<>(unavailable.optString("text"), unavailable.optString("url"));
    }

    public static ChangePasswordPageContent parseChangePasswordPageContent(Context context, JSONObject allUiConfigJsonObject) {
        JSONObject json = allUiConfigJsonObject.optJSONObject("changePassword");
        return json != null ? new ChangePasswordPageContent(context, json) : null;
    }

    public String getPasswordRegex() {
        return mPasswordRegex;
    }

    public String getPasswordRuleTips() {
        return mPasswordRuleTips;
    }

    public Pair<String, String> getVerifyWayUnavailableClickInfo() {
        return mVerifyWayUnavailableClickInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChangePasswordPageContent && mJson.toString().equals(((ChangePasswordPageContent) o).mJson.toString());
    }

    @Override
    public int hashCode() {
        return mJson.toString().hashCode();
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() {
        try {
            return new JSONObject(mJson.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}

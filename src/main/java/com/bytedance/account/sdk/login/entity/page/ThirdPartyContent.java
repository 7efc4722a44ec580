/*
 * Carries three third-party login settings read from JSON: two integer processing types and an
 * appeal page URL. parseThirdPartyContent selects the "thirdParty" child object and builds an
 * instance from it, or returns null when that child is absent. toJsonObject writes the same three
 * keys back, and toString returns that text. equals and hashCode compare all three fields.
 */
package com.bytedance.account.sdk.login.entity.page;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三方登录需要传递的内容
 */
public class ThirdPartyContent {

    /** 三方登录需要传递的内容
     *  {"conflictProcessType": int,
     *   "appealPageUrl": string, 申诉页面 url
     *   "nakedAccountProcessType": int
     * }
     */
    private int conflictProcessType;
    private String appealPageUrl;
    private int nakedAccountProcessType;

    public ThirdPartyContent(Context context, JSONObject json) {
        // With null json, both ints stay 0 and appealPageUrl stays null. With json present,
        // missing keys give 0 and "".
        if (json != null) {
            //context is not used
            conflictProcessType = json.optInt("conflictProcessType");
            appealPageUrl = json.optString("appealPageUrl");
            nakedAccountProcessType = json.optInt("nakedAccountProcessType");
        }
    }

    public static ThirdPartyContent parseThirdPartyContent(
            Context context, JSONObject fromJson) {
        // fromJson must not be null, or this call throws NullPointerException. Only the nested
        // "thirdParty" object is read, not top-level keys.
        JSONObject json = fromJson.optJSONObject("thirdParty");
        if (json != null) {
            return new ThirdPartyContent(context, json);
        }
        return null;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ThirdPartyContent that = (ThirdPartyContent) o;
        return conflictProcessType == that.conflictProcessType &&
                CommonUtils.equals(appealPageUrl, that.appealPageUrl) &&
                nakedAccountProcessType == that.nakedAccountProcessType;
    }

    public String getAppealPageUrl() {
        return appealPageUrl;
    }


    public int getConflictProcessType() {
        return conflictProcessType;
    }

    public int getNakedAccountProcessType() {
        return nakedAccountProcessType;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(conflictProcessType, appealPageUrl, nakedAccountProcessType);
    }

    public JSONObject toJsonObject()
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conflictProcessType", conflictProcessType);
            // When appealPageUrl is null (built from null json), put removes the key instead of
            // storing a null.
            jsonObject.put("appealPageUrl", appealPageUrl);
            jsonObject.put("nakedAccountProcessType", nakedAccountProcessType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @NonNull
    @Override
    public String toString() {
        return toJsonObject().toString();
    }
}

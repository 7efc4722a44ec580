// Stand-in for the login SDK's partner-notify dialog settings parsed from the UI config's "aweme_notify"
// object: title, tips, button label and picture.
package com.bytedance.account.sdk.login.entity.page;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyPageContent extends PageContent {
    private final JSONObject mJson;

    private NotifyPageContent(Context context, JSONObject json) {
        super(context, json);
        mJson = json;
    }

    public static NotifyPageContent parseNotifyPageContent(Context context, JSONObject allUiConfigJsonObject) {
        JSONObject json = allUiConfigJsonObject.optJSONObject("aweme_notify");
        return json != null ? new NotifyPageContent(context, json) : null;
    }

    public String getNotifyTitle() {
        return mJson.optString("notifyTitle");
    }

    public String getNotifyTips() {
        return mJson.optString("notifyTips");
    }

    public String getNotifyBtnLabel() {
        return mJson.optString("notifyBtnLabel");
    }

    public String getNotifyDrawableName() {
        return mJson.optString("notifyDrawableName");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NotifyPageContent && mJson.toString().equals(((NotifyPageContent) o).mJson.toString());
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

// Stand-in for the partner-app pay SDK's event reporter: hands each event to the callback the host set with DyPay.setDyPayCallback.
package com.ss.android.dypay.utils;

import com.ss.android.dypay.api.DyPay;
import com.ss.android.dypay.api.IDyPayEventCallback;

import org.json.JSONObject;

public final class DyPayEventUtil {
    public static final String TRACK_EVENT = "dypaysdk_track_event";
    public static final DyPayEventUtil INSTANCE = new DyPayEventUtil();

    private DyPayEventUtil() {
    }

    public static void reportEvent(String actionName, JSONObject params) {
        IDyPayEventCallback callback = DyPay.getEventCallback();
        if (callback != null) {
            JSONObject withAppId = params == null ? new JSONObject() : params;
            try {
                withAppId.put("app_id", DyPay.getAppId());
            } catch (org.json.JSONException ignored) {
            }
            callback.onEvent(actionName, withAppId);
        }
    }

    public static void reportTrackEvent(JSONObject params) {
        reportEvent(TRACK_EVENT, params);
    }
}

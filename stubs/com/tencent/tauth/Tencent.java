// Stand-in for the QQ SDK's entry. Logging in goes through the QQ app, which is not part of this build: login
// reports that QQ can't be reached. An answer QQ sends back (request 11101) is read from its intent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static volatile boolean sPermissionGranted;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-6, "QQ is not available", "app " + appId + " scope " + scope));
        return -1;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != 11101 || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(String.valueOf(data.getStringExtra("key_response"))));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad answer from QQ", e.getMessage()));
        }
        return true;
    }
}

// Stand-in for the pay SDK's real-name authorization service: keeps the host's callback and info and opens the authorization page.
package com.android.ttcjpaysdk.base.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.ttcjpaysdk.base.auth.activity.GaltaNorRealNameAuthActivity;
import com.android.ttcjpaysdk.base.service.ICJPayRealNameAuthService;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.tracking.HostInfo;
import kotlin.Pair;

public class CJPayRealNameAuthService implements ICJPayRealNameAuthService {
    public static TTCJPayRealNameAuthCallback authCallback;
    public static TTCJPayRealNameAuthCallback pendingCallback;
    public static HostInfo hostInfo;
    public static List<Pair<String, Object>> extraLogParams;

    public static TTCJPayRealNameAuthCallback getISignCallBack() {
        return authCallback;
    }

    // Pre-authorized flow: the page is built from the given info (key_info) and asks the server nothing.
    @Override
    public void startGaltaNorRealNameByInfo(Context context, String info, TTCJPayRealNameAuthCallback callback, JSONObject hostInfoJson, JSONArray activityInfo, boolean noiseReduce) {
        authCallback = callback;
        hostInfo = HostInfo.fromJson(hostInfoJson);
        Intent intent = new Intent(context, GaltaNorRealNameAuthActivity.class);
        intent.putExtra("key_info", info);
        intent.putExtra("key_theme", "auth");
        intent.putExtra("is_noise_reduce_style", noiseReduce);
        intent.putExtra("activity_info", activityInfo != null ? activityInfo.toString() : "[]");
        if (hostInfo != null) {
            intent.putExtra("key_merchant_id", hostInfo.merchantId);
            intent.putExtra("key_app_id", hostInfo.appId);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

// Stand-in for the pay SDK's face-check service: builds face-verify parameters and runs the check.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;
import android.content.Context;
import org.json.JSONObject;

public interface ICJPayFaceCheckService {
    JSONObject getFaceVerifyParams(Object tradeNo, Object scene, Object channel, Object verifyChannel, Object hostInfo, boolean showDialog, Object a, Object b, Object c, Object faceScene, Object source, Object extra);

    void gotoCheckFace(Object... args);

    void gotoCheckFaceAgain(Activity activity, Object params);

    void gotoCheckFaceAgain(Activity activity, Object params, ICJPayFaceCheckCallback callback);

    void gotoCheckFaceByCache(Activity activity);

    void dismissDialog();

    void logFaceResultEvent(Context context, String result, JSONObject params);

    void setCounterCommonParams(JSONObject params);

    void release();

    boolean getIsSigned();

    void setLogParams(java.util.Map<String, String> params);
}

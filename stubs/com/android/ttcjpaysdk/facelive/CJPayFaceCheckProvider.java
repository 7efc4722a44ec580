// Stand-in for the pay SDK's face-check provider (face liveness is a device, not rebuilt): packs the caller's face-verify parameters and hands them to the tree's FaceAgreementManager, which asks the pay server for a ticket and runs the agreement and sign steps.
package com.android.ttcjpaysdk.facelive;

import android.app.Activity;
import android.content.Context;

import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckCallback;
import com.android.ttcjpaysdk.base.service.ICJPayFaceCheckService;

import org.json.JSONObject;

import app.face.agreement.FaceAgreementManager;
import app.sybero.report.AgreementReporter;
import app.sybero.request.FaceCheckParams;
import app.tracking.HostInfo;

public class CJPayFaceCheckProvider implements ICJPayFaceCheckService {
    /** The host (merchant, app, extra headers) of the face check that runs now. */
    public static HostInfo hostInfo;

    @Override
    public JSONObject getFaceVerifyParams(Object tradeNo, Object scene, Object channel, Object verifyChannel, Object hostInfo, boolean showDialog, Object showStyle, Object buttonDesc, Object uid, Object faceScene, Object source, Object skipCheckAgreement) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", tradeNo).put("scene", scene).put("channel", channel).put("live_route", verifyChannel)
                    .put("host_info", hostInfo).put("show_dialog", showDialog).put("show_style", showStyle)
                    .put("button_desc", buttonDesc).put("uid", uid).put("face_scene", faceScene).put("source", source)
                    .put("skip_check_agreement", skipCheckAgreement);
        } catch (org.json.JSONException ignored) {
        }
        return params;
    }

    /** (activity, params from getFaceVerifyParams, callback told when the ticket came). */
    @Override
    public void gotoCheckFace(Object... args) {
        JSONObject json = (JSONObject) args[1];
        FaceCheckParams params = new FaceCheckParams();
        params.serverSource = json.optString("scene");
        params.clientSource = json.optInt("scene");
        params.orderId = json.optString("order_id");
        params.liveRoute = json.optString("live_route");
        params.isShowDialog = json.optBoolean("show_dialog");
        params.hostInfo = json.optJSONObject("host_info") != null ? json.optJSONObject("host_info") : new JSONObject();
        params.showStyle = json.optString("show_style");
        params.skipCheckAgreement = json.optBoolean("skip_check_agreement");
        params.buttonDesc = json.optString("button_desc");
        params.uid = json.optString("uid");
        params.faceScene = json.optString("face_scene");
        params.logSource = json.optString("source");
        hostInfo = HostInfo.Companion.fromJson(params.hostInfo);
        FaceAgreementManager.INSTANCE.requestTicket((Activity) args[0], params,
                args.length > 2 && args[2] instanceof ICJPayFaceCheckCallback ? (ICJPayFaceCheckCallback) args[2] : null);
    }

    @Override
    public void gotoCheckFaceAgain(Activity activity, Object params) {
        FaceAgreementManager.INSTANCE.dispatchFaceCheck();
    }

    /** A fresh check with the same parameters; the callback hears when its ticket came. */
    @Override
    public void gotoCheckFaceAgain(Activity activity, Object params, ICJPayFaceCheckCallback callback) {
        gotoCheckFace(activity, params, callback);
    }

    /** A check with the ticket already fetched. */
    @Override
    public void gotoCheckFaceByCache(Activity activity) {
        FaceAgreementManager.INSTANCE.dispatchFaceCheck();
    }

    @Override
    public void dismissDialog() {
        if (FaceAgreementManager.INSTANCE.currentDialog != null) {
            FaceAgreementManager.INSTANCE.currentDialog.dismiss();
        }
    }

    /** Extra fields the caller adds to the face check's result event. */
    private final java.util.Map<String, String> logParams = new java.util.HashMap<>();

    @Override
    public void logFaceResultEvent(Context context, String result, JSONObject params) {
        java.util.Map<String, String> event = new java.util.HashMap<>(logParams);
        event.put("result", result);
        AgreementReporter.INSTANCE.report("wallet_alivecheck_result", event);
    }

    /** Signed once the user has agreed to the face agreement (no first signing pending). */
    @Override
    public boolean getIsSigned() {
        return !FaceAgreementManager.INSTANCE.agreementPending;
    }

    @Override
    public void setLogParams(java.util.Map<String, String> params) {
        logParams.putAll(params);
    }

    @Override
    public void setCounterCommonParams(JSONObject params) {
    }

    @Override
    public void release() {
        FaceAgreementManager.INSTANCE.currentTicket = null;
        FaceAgreementManager.INSTANCE.activityRef = null;
    }
}

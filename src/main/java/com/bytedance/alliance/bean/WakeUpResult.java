package com.bytedance.alliance.bean;

import com.bytedance.alliance.helper.LoggerHelper;

import app.util.text.TextHelper;

import org.json.JSONObject;

public class WakeUpResult {

    private static final String TAG = "WakeUpResult";

    public Partner mPartner;
    public int mStrategy;
    public String mMethod;
    public String mComponentName;
    public String mErrorMsg;
    public String mSessionId;
    public boolean mWakeUpSuccess;
    public boolean mIsInstalledSDK;
    public JSONObject mExtraJson;

    /**
     * Builds a failed result and logs it at debug level. partner must be non-null, because its
     * partnerName is read for the log message.
     */
    public static WakeUpResult buildWakeUpFailedResult(Partner partner, int strategy, String method, String componentName, String errorMsg, String sessionId, boolean isInstalledSDK, JSONObject extraJson) {
        WakeUpResult result = new WakeUpResult();
        result.mWakeUpSuccess = false;
        result.mPartner = partner;
        result.mStrategy = strategy;
        // When extraJson has is_use_uri set to true, the method is prefixed with "uri_", so
        // "start_activity" is stored as "uri_start_activity". A null extraJson or a missing key
        // leaves the method unchanged.
        if (extraJson != null && extraJson.optBoolean("is_use_uri", false)) {
            method = TextHelper.concatTwoStrings("uri_", method);
        }
        result.mMethod = method;
        result.mComponentName = componentName;
        result.mErrorMsg = errorMsg;
        result.mSessionId = sessionId;
        result.mIsInstalledSDK = isInstalledSDK;
        result.mExtraJson = extraJson;
        // The log uses the prefixed method, so it matches what is stored in mMethod.
        StringBuilder builder = TextHelper.newBuilderWithString("failed wakeup ");
        TextHelper.appendFourStringsTwo(builder, partner.partnerName, " with method:", method, " component:");
        LoggerHelper.d(TAG, builder.append(componentName).append(" because: ").append(errorMsg).toString());
        return result;
    }

    /**
     * The success counterpart of buildWakeUpFailedResult. It leaves mErrorMsg null and applies the
     * same "uri_" prefix rule. partner must be non-null for the log message.
     */
    public static WakeUpResult buildWakeUpSuccessResult(Partner partner, int strategy, String method, String componentName, String sessionId, boolean isInstalledSDK, JSONObject extraJson) {
        WakeUpResult result = new WakeUpResult();
        result.mWakeUpSuccess = true;
        result.mPartner = partner;
        result.mStrategy = strategy;
        if (extraJson != null && extraJson.optBoolean("is_use_uri", false)) {
            method = TextHelper.concatTwoStrings("uri_", method);
        }
        result.mMethod = method;
        result.mComponentName = componentName;
        result.mSessionId = sessionId;
        result.mIsInstalledSDK = isInstalledSDK;
        result.mExtraJson = extraJson;
        StringBuilder builder = TextHelper.newBuilderWithString("success wakeup ");
        TextHelper.appendFourStringsTwo(builder, partner.partnerName, " with method:", method, " component:");
        LoggerHelper.d(TAG, builder.append(componentName).toString());
        return result;
    }
}

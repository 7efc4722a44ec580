/*
 * Attributes an app launch to an inviter's code and talks to a share service to bind or fetch
 * invitation codes. parseIntentForFission pulls a zlink_data JSON payload out of an incoming link.
 * A background thread then stores that payload's code through the "fission" clipboard checker, and
 * doAttributionOnMainThread applies it once on the main thread. The clipboard paths
 * (doAttribution, checkFission) hand work to the checker registered under type "fission" in
 * ClipboardHelper. bindFissionShip and queryInvitationCode make network calls on the calling
 * thread and report results to the host's CallbackForFission on the main thread. Calls share state
 * through shared preferences: "self_invitation_code", "invitation_code", a one-time
 * "attrition_flag" and "fission_bind_info".
 */
package com.bytedance.ug.sdk.deeplink.fission;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.ClipboardCompat;
import com.bytedance.ug.sdk.deeplink.ClipboardHelper;
import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.HostCommonServices;
import com.bytedance.ug.sdk.deeplink.IClipboardChecker;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;
import com.bytedance.ug.sdk.deeplink.utils.JSONUtils;
import com.bytedance.ug.sdk.deeplink.utils.NetworkUtils;
import com.bytedance.ug.sdk.deeplink.utils.SharedPreferencesHelper;
import com.bytedance.ug.sdk.deeplink.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FissionServiceManager {
    private static boolean forbidRetryQueryBindFissionShip = false;

    private FissionServiceManager() {

    }

    /**
     * The holder class is initialised by the JVM only when it is first touched, so the single
     * instance is created on the first getInstance call.
     */
    public static FissionServiceManager getInstance() {
        return InstanceHolder.fissionServiceManager;
    }

    public static class InstanceHolder {
        private static FissionServiceManager fissionServiceManager = new FissionServiceManager();

        private InstanceHolder() {

        }
    }

    /**
     * The payload is searched in order: a direct zlink_data parameter, then zlink_data inside the
     * URI held by the "scheme" parameter. For example, with
     * ?scheme=app%3A%2F%2Fx%3Fzlink_data%3D..., the decoded scheme value is parsed and its own
     * zlink_data is read.
     */
    public void parseIntentForFission(Uri uri) {
        if (uri == null) {
            return;
        }
        String URL_PARAM_NAME_ZLINK_DATA = "zlink_data";
        String zlinkData = null;
        zlinkData = uri.getQueryParameter(URL_PARAM_NAME_ZLINK_DATA);
        if (!TextUtils.isEmpty(zlinkData)) {
            attributeWithScheme(zlinkData);
            return;
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("zlink"))) {
            zlinkData = uri.getQueryParameter(URL_PARAM_NAME_ZLINK_DATA);
        }

        // Falls back to the nested link only while no payload has been found; a missing "scheme"
        // parameter ends the search with nothing done.
        if (TextUtils.isEmpty(zlinkData)) {
            String schemeParam = uri.getQueryParameter("scheme");
            if (TextUtils.isEmpty(schemeParam)) {
                return;
            }
            Uri schemeUri = Uri.parse(schemeParam);
            zlinkData = schemeUri.getQueryParameter(URL_PARAM_NAME_ZLINK_DATA);
        }
        // zlinkData may still be null here; attributeWithScheme drops empty values.
        attributeWithScheme(zlinkData);
    }

    /**
     * 参数填充
     */
    private void appendQueryParameters(Uri.Builder builder, Map<String, String> targetParams) {
        // A null builder comes from buildUrl when the URL could not be parsed, and there is
        // nothing to append to.
        if (builder == null) {
            return;
        }

        // device_id and aid are added only when a host dependency is registered; otherwise the URL
        // carries no device or app id.
        IDeepLinkDepend deepLinkDepend = HostCommonServices.getDeepLinkDepend();
        if (deepLinkDepend != null) {
            String deviceId = deepLinkDepend.getDeviceId();
            String appId = deepLinkDepend.getAppId();


            builder.appendQueryParameter("device_id", deviceId);
            builder.appendQueryParameter("aid", appId);
        }

        if (targetParams == null) {
            return;
        }

        // Target parameters are appended after the ids, so a duplicate key yields a repeated
        // parameter rather than a replaced one.
        for (Map.Entry<String, String> entry : targetParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 在后台线程处理 scheme 中携带的 zlinkData;
     *
     * @param zlinkData zlinkData
     */
    private void attributeWithScheme(final String zlinkData) {
        // Empty payloads are dropped before any background work is scheduled.
        if (TextUtils.isEmpty(zlinkData)) {
            return;
        }

        // The caller returns at once; checker lookup, preference writes and the hop to the main
        // thread all happen from the ThreadUtils worker.
        ThreadUtils.executeAsync(new Runnable() {
            @Override
            public void run() {
                doAttritionWithScheme(zlinkData);
            }
        });
    }

    /**
     * Asks the fission checker for the invitation code inside the payload and stores it. Only when
     * a code exists is the payload parsed as JSON and passed on for attribution.
     */
    private void doAttritionWithScheme(String zlinkData) {
        if (TextUtils.isEmpty(zlinkData)) {
            return;
        }
        ClipboardHelper clipboardHelper = ClipboardHelper.getInstance();
        if (clipboardHelper == null) {
            return;
        }

        IClipboardChecker checker = clipboardHelper.getClipboardCheckerWithType("fission");
        if (checker == null) {
            return;
        }
        FissionClipboardChecker fissionClipboardChecker = (FissionClipboardChecker) checker;
        String invitationCode = fissionClipboardChecker.getInvitationCode(zlinkData);
        // Runs before the emptiness check below, so it is reached even when no code was extracted.
        fissionClipboardChecker.saveInvitationCodeToSP(invitationCode);
        JSONObject jsonObject = null;

        if (!TextUtils.isEmpty(invitationCode)) {
            try {
                jsonObject = new JSONObject(zlinkData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Null ClipData and empty text mean the clipboard is never cleared on this link-driven
            // path.
            doAttributionOnMainThread(null, "", jsonObject);
        }
    }

    /**
     * 执行归因工作，保证主线程;并在归因完毕后清楚剪切板口令;
     */
    public void doAttributionOnMainThread(final ClipData clipData, final String clipboardText, final JSONObject zlinkData) {
        if (zlinkData == null) {
            return;
        }
        // The code is read from "ug_code", the same key processUrl writes, so links built there
        // round-trip into this check.
        final String invitationCode = zlinkData.optString("ug_code");
        if (TextUtils.isEmpty(invitationCode)) {
            return;
        }
        // A payload carrying the user's own stored code is ignored, so opening a link the user
        // shared does not attribute them to themselves.
        String lastSelfInvitationCode = obtainSelfInvitationCodeFromSP();
        if (!TextUtils.isEmpty(lastSelfInvitationCode) && lastSelfInvitationCode.equals(invitationCode)) {
            return;
        }

        final IDeepLinkDepend deepLinkDepend = HostCommonServices.getDeepLinkDepend();
        if (deepLinkDepend == null) {
            return;
        }
        final Context context = DeepLinkApi.getApplication();
        final SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(context);
        if (preferencesHelper == null) {
            return;
        }

        // One-time flag: once set, every later attribution attempt returns here, whether or not
        // the earlier attempt succeeded.
        final String PREF_KEY_LAST_ATTRITION_FLAG = "attrition_flag";
        boolean hasAttrition = preferencesHelper.getBoolean(PREF_KEY_LAST_ATTRITION_FLAG, false);
        if (hasAttrition) {
            return;
        }

        // processCustomParameter runs on the main thread, either directly or through a posted
        // task.
        if (ThreadUtils.isOnMainThread()) {
            // The flag is set even when processCustomParameter returns false, so a failed
            // attribution is not tried again.
            boolean attritionSuccess = deepLinkDepend.processCustomParameter(zlinkData);
            preferencesHelper.putBoolean(PREF_KEY_LAST_ATTRITION_FLAG, true);
            // The clipboard is cleared only after success and only when clipboard text was
            // supplied; ClipData may be null here.
            if (attritionSuccess && !TextUtils.isEmpty(clipboardText)) {
                ClipboardCompat.clearClipBoard(context, clipboardText, clipData);
            }
        } else {
            ThreadUtils.postMainThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is checked again inside the task because another posted task may
                    // have set it between the earlier check and this run.
                    if (preferencesHelper.getBoolean(PREF_KEY_LAST_ATTRITION_FLAG, false)) {
                        return;
                    }
                    boolean attritionSuccess = deepLinkDepend.processCustomParameter(zlinkData);
                    preferencesHelper.putBoolean(PREF_KEY_LAST_ATTRITION_FLAG, true);
                    if (attritionSuccess && !TextUtils.isEmpty(clipboardText)) {
                        ClipboardCompat.clearClipBoard(context, clipboardText, clipData);
                    }
                }
            });
        }
    }

    /**
     * Reads the current clipboard and hands it to the fission checker together with the current
     * time in milliseconds.
     */
    public void doAttribution() {
        ClipboardHelper clipboardHelper = ClipboardHelper.getInstance();
        IClipboardChecker checker = clipboardHelper.getClipboardCheckerWithType("fission");
        if (checker == null) {
            return;
        }
        ClipData data = ClipboardCompat.getClipBoardContent(DeepLinkApi.getApplication());
        checker.process(System.currentTimeMillis(), data);
    }

    public void doAttribution(ClipData clipData) {
        ClipboardHelper clipboardHelper = ClipboardHelper.getInstance();
        IClipboardChecker checker = clipboardHelper.getClipboardCheckerWithType("fission");
        if (checker == null) {
            return;
        }
        // The caller supplies the clip, and -1L is passed in place of a timestamp.
        checker.process(-1L, clipData);
    }

    /**
     * An empty token is replaced by the host callback's token; with no callback registered, the
     * empty token is passed on unchanged.
     */
    public void checkFission(String accessToken, String shareCode) {
        if (TextUtils.isEmpty(accessToken)) {
            CallbackForFission callback = HostCommonServices.getCallbackForFission();
            if (callback != null) {
                accessToken = callback.getAccessToken();
            }
        }
        ClipboardHelper clipboardHelper = ClipboardHelper.getInstance();
        clipboardHelper.checkFissionInfoWithClipboard(accessToken, shareCode);
    }

    /**
     * Posts the invite code on the calling thread and reports the outcome through
     * doCallbackForCheckFission. On success with bind info, it also persists that info and clears
     * the clipboard text the checker captured.
     */
    public void bindFissionShip(final String accessToken, final String invitationCode) {
        Map<String, String> headers = new HashMap<>();
        // The token header is set even when the token is null or empty.
        headers.put("luckycat-token", accessToken);
        CallbackForFission callbackForFission = HostCommonServices.getCallbackForFission();
        String baseUrl = getBaseUrl(callbackForFission);
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }

        // The base URL must end with "/" for this concatenation to form a path; the default base
        // does.
        String url = baseUrl + "share/post_invite_code";
        // buildUrl adds device_id and aid as query parameters.
        url = buildUrl(url, null);
        String response = null;
        final String KEY_INVITATION_CODE = "invite_code";
        final String KEY_ERROR_CODE = "err_no";
        final String KEY_ERROR_TIPS = "err_tips";
        final String KEY_DATA = "data";

        JSONObject jsonObject = new JSONObject();
        JSONUtils.safePutString(jsonObject, KEY_INVITATION_CODE, invitationCode);
        // The body is the JSON object {"invite_code": code}, for example {"invite_code":"ABC"},
        // sent as the platform-default byte encoding of its string form.
        response = NetworkUtils.getInstance().executePostRequest(url, headers, jsonObject.toString().getBytes(), 0L, null);

        String bindFissionInfo = "";
        // A null or empty response is reported as error -1 with empty bind info.
        if (TextUtils.isEmpty(response)) {
            doCallbackForCheckFission(-1, "网络请求异常", "");
            return;
        }


        try {
            jsonObject = new JSONObject(response);
            // A missing err_no reads as -1 and is reported as failure; only 0 counts as success in
            // the callback.
            int errorCode = jsonObject.optInt(KEY_ERROR_CODE, -1);
            String errorTips = jsonObject.optString(KEY_ERROR_TIPS);
            JSONObject dataObject = jsonObject.optJSONObject(KEY_DATA);
            // Bind info is the "extra" string under "data", or null when "data" is absent.
            bindFissionInfo = dataObject != null ? dataObject.optString("extra") : null;
            // The host is notified before anything is persisted. If a later step throws, the catch
            // below sends a second callback with -2.
            doCallbackForCheckFission(errorCode, errorTips, bindFissionInfo);

            // Persists only on success with non-empty info. It then clears the clipboard using the
            // checker's stored text and clip and resets the checker's origin text, decoded text,
            // uri and token to null.
            if (errorCode == 0 && !TextUtils.isEmpty(bindFissionInfo)) {
                SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(DeepLinkApi.getApplication());
                if (preferencesHelper != null) {
                    preferencesHelper.putString("fission_bind_info", bindFissionInfo);
                }
                ClipboardHelper clipboardHelper = ClipboardHelper.getInstance();
                FissionClipboardChecker clipboardChecker = (FissionClipboardChecker) clipboardHelper.getClipboardCheckerWithType("fission");
                if (clipboardChecker != null) {
                    ClipboardCompat.clearClipBoard(DeepLinkApi.getApplication(), clipboardChecker.getOriginText(), clipboardChecker.getClipData());
                    clipboardChecker.setOriginText(null);
                    clipboardChecker.setDecodeText(null);
                    clipboardChecker.setUri(null);
                    clipboardChecker.setToken(null);
                }
            }

        } catch (Throwable e) {
            // Any Throwable, including JSON parse errors, is reported as -2 together with whatever
            // bind info was read so far.
            e.printStackTrace();
            doCallbackForCheckFission(-2, "处理响应数据出错", bindFissionInfo);
        }
    }

    /**
     * Returns true only for 0, 10001, 10003, 12003 or 12004, and false for every other code.
     */
    private boolean isForbidQueryBindFissionShip(int code) {
        boolean result = false;
        if (10001 == code ||
                10003 == code ||
                0 == code ||
                12003 == code ||
                12004 == code
        ) {
            result = true;
        }
        return result;
    }

    /**
     * 获取是否拥有邀请码
     */
    public void queryInvitationCode(String luckyCatToken) {
        // The response stays null when URL setup or the request throws, which then leads to the -1
        // report below.
        String response = null;
        CallbackForFission callbackForFission = HostCommonServices.getCallbackForFission();
        // The host token is used only when the argument is empty and a callback exists.
        if (TextUtils.isEmpty(luckyCatToken) && callbackForFission != null) {
            luckyCatToken = callbackForFission.getAccessToken();
        }

        try {
            final String requestBaseUrl = getBaseUrl(callbackForFission);
            if (TextUtils.isEmpty(requestBaseUrl)) {
                return;
            }
            String url = requestBaseUrl + "share/get_invite_code";
            Map<String, String> headers = new HashMap<>();
            headers.put("luckycat-token", luckyCatToken);
            url = buildUrl(url, null);
            response = NetworkUtils.getInstance().executeGetRequest(url, headers, true, 100 * 1024);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        final String KEY_ERROR_CODE = "err_no";
        final String KEY_ERROR_TIPS = "err_tips";
        final String KEY_DATA = "data";
        final String KEY_DATA_INVITATION_CODE = "invite_code";
        String invitationCode = "";
        // A null or empty response is reported as error -1 with an empty code.
        if (TextUtils.isEmpty(response)) {
            doCallbackForQueryInvitationCode(-1, "网络请求异常", invitationCode);
            return;
        }

        try {
            JSONObject JSONObject = new JSONObject(response);
            // Here a missing err_no defaults to 1 rather than -1; either way the callback sees
            // failure.
            int errorCode = JSONObject.optInt(KEY_ERROR_CODE, 1);
            String errorTips = JSONObject.optString(KEY_ERROR_TIPS);
            JSONObject dataJsonObject = JSONObject.optJSONObject(KEY_DATA);

            invitationCode = dataJsonObject != null ? dataJsonObject.optString(KEY_DATA_INVITATION_CODE) : "";
            // The code is saved as the user's own whenever "data" holds one, even when err_no is
            // non-zero. An empty code is skipped by saveSelfInvitationCodeToSP, keeping any
            // earlier value.
            saveSelfInvitationCodeToSP(invitationCode);
            doCallbackForQueryInvitationCode(errorCode, errorTips, invitationCode);
        } catch (Exception e) {
            e.printStackTrace();
            doCallbackForQueryInvitationCode(-2, "处理响应数据出错", invitationCode);
        }
    }

    /**
     * Returns true only for 0, 10001 or 10003.
     */
    private boolean isForbidQueryInvitationCode(int code) {
        boolean result = false;
        if (10001 == code ||
                10003 == code ||
                0 == code
        ) {
            result = true;
        }
        return result;
    }

    /**
     * Maps errorCode to success (0 gives true) and always invokes the host on the main thread.
     * With no callback registered, the result is dropped.
     */
    public void doCallbackForCheckFission(final int errorCode, final String errorTips, final String bindFissionInfo) {
        final CallbackForFission callback = HostCommonServices.getCallbackForFission();
        if (callback == null) {
            return;
        }
        if (ThreadUtils.isOnMainThread()) {
            callback.onResultForCheckFission(errorCode == 0 ? true : false, errorTips, bindFissionInfo);
        } else {
            ThreadUtils.postMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResultForCheckFission(errorCode == 0 ? true : false, errorTips, bindFissionInfo);
                }
            });
        }
    }

    /**
     * Same main-thread delivery as doCallbackForCheckFission, but it goes to
     * onResultForInvitationCode.
     */
    public void doCallbackForQueryInvitationCode(final int errorCode, final String errorTips, final String invitationCode) {
        final CallbackForFission callback = HostCommonServices.getCallbackForFission();
        if (callback == null) {
            return;
        }
        if (ThreadUtils.isOnMainThread()) {
            callback.onResultForInvitationCode(errorCode == 0 ? true : false, errorTips, invitationCode);
        } else {
            ThreadUtils.postMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResultForInvitationCode(errorCode == 0 ? true : false, errorTips, invitationCode);
                }
            });
        }
    }

    /**
     * A host-supplied non-empty base URL wins; otherwise the default is used. Only the callback
     * path passes the URL through getSecureUrl, so the no-callback default is returned as is.
     */
    private String getBaseUrl(CallbackForFission callbackForFission) {
        String baseUrlDefault = "https://i.share-service.example/luckycat/share_api/v1/";
        if (callbackForFission == null) {
            return baseUrlDefault;
        }
        String baseUrlForRequest = callbackForFission.getRequestBaseUrlForFission();
        if (TextUtils.isEmpty(baseUrlForRequest)) {
            baseUrlForRequest = baseUrlDefault;
        }
        String baseUrl = NetworkUtils.getInstance().getSecureUrl(baseUrlForRequest);
        return baseUrl;
    }

    /**
     * Returns the input unchanged when it is empty or cannot be parsed into a builder. Otherwise
     * it returns the URL with device_id, aid and any target parameters appended.
     */
    private String buildUrl(String url, Map<String, String> targetParams) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = null;
        try {
            Uri uri = Uri.parse(url);
            builder = uri.buildUpon();
        } catch (Exception e) {
            e.printStackTrace();
        }

        appendQueryParameters(builder, targetParams);
        return builder != null ? builder.toString() : url;
    }

    /**
     * 处理携带邀请码的url
     * @return 携带invitationCode和extra的url;
     */
    public String processUrl(String strUrl, String invitationCode, Object extra) {
        // The code is stored as the user's own before anything else, even when the URL is empty.
        // Later links carrying it are then ignored by doAttributionOnMainThread.
        saveSelfInvitationCodeToSP(invitationCode);
        if (TextUtils.isEmpty(strUrl)) {
            return strUrl;
        }

        Uri.Builder builder = null;
        try {
            Uri uri = Uri.parse(strUrl);
            builder = uri.buildUpon();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unparseable URL is returned unchanged, without a zlink_data parameter.
        if (builder == null) {
            return strUrl;
        }
        String ZLINK_KEY_DATA = "zlink_data";

        final String KEY_UG_CODE = "ug_code";
        JSONObject jsonObjectParams = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null code or null extra is
            // simply left out of the payload.
            jsonObjectParams.put(KEY_UG_CODE, invitationCode);
            jsonObjectParams.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String strZlinkDataParam = jsonObjectParams.toString();
        builder.appendQueryParameter(ZLINK_KEY_DATA, strZlinkDataParam);

        return builder.toString();
    }

    /**
     * Returns the received code unless it equals the user's own code. When both are absent they
     * both default to "" and compare equal, giving null.
     */
    public String obtainInvitationCodeFromSP() {
        final String PREF_KEY_INVITATION_CODE = "invitation_code";
        final String PREF_KEY_SELF_INVITATION_CODE = "self_invitation_code";

        SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(DeepLinkApi.getApplication());
        if (preferencesHelper == null) {
            return null;
        }
        String invitationCode = preferencesHelper.getString(PREF_KEY_INVITATION_CODE, "");
        String selfInvitationCode = preferencesHelper.getString(PREF_KEY_SELF_INVITATION_CODE, "");
        // When only the received code is missing, "" is compared with a non-empty own code and ""
        // is returned.
        if (selfInvitationCode.equals(invitationCode)) {
            invitationCode = null;
        }
        return invitationCode;
    }

    /**
     * Unlike obtainInvitationCodeFromSP, a missing entry comes back as null rather than "".
     */
    public String obtainSelfInvitationCodeFromSP() {
        final String PREF_KEY_SELF_INVITATION_CODE = "self_invitation_code";

        String selfInvitationCode = null;
        SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(DeepLinkApi.getApplication());
        if (preferencesHelper == null) {
            return null;
        }
        selfInvitationCode = preferencesHelper.getString(PREF_KEY_SELF_INVITATION_CODE, null);
        return selfInvitationCode;
    }

    public void saveSelfInvitationCodeToSP(String invitationCode) {
        // Empty codes are ignored, so a stored own code is never overwritten with an empty value.
        if (TextUtils.isEmpty(invitationCode)) {
            return;
        }
        final String PREF_KEY_SELF_INVITATION_CODE = "self_invitation_code";

        SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(DeepLinkApi.getApplication());
        if (preferencesHelper == null) {
            return;
        }
        preferencesHelper.putString(PREF_KEY_SELF_INVITATION_CODE, invitationCode);
    }
}

/*
 * Fetches brief account data with a GET request to the given path and maps each reply to one of
 * three GetBriefCallback methods. Success needs error 0 plus a non-empty sms_code_key and
 * screen_name in the reply's data object, and also reports whether the connects array lists the
 * requested platform; error 1011 with a key means no such user; everything else, including a
 * missing result or data object, is an unknown error.
 */
package com.bytedance.account.sdk.login.ui;

import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.response.CommonRequestResponse;
import com.bytedance.sdk.account.impl.CommonRequestImpl;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkHelper {

    public interface GetBriefCallback {
        void success(boolean isConnected, String smsCodeKey, String screenName);

        void noSuchUser(String smsCodeKey);

        void unknownError(int errorCode, String errorMsg);
    }

    public static void getBrief(
            final String platform,
            String path,
            Map<String, String> params,
            final NetworkHelper.GetBriefCallback callback
    ) {
        CommonRequestImpl.instance().doCommonGetRequestWithPath(path, params, new AbsApiCall<CommonRequestResponse>() {
            @Override
            public void onResponse(CommonRequestResponse remoteResp) {
                // Cleared only by the success and no-such-user branches, so every other path ends
                // in unknownError with the response's own code and message.
                boolean unknownError = true;
                JSONObject jsonObject = remoteResp.result;
                if (jsonObject != null) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        String smodeCodeKey = data.optString("sms_code_key");
                        String screenName = data.optString("screen_name");
                        if (remoteResp.error == 0) {
                            if (!TextUtils.isEmpty(smodeCodeKey) && !TextUtils.isEmpty(screenName)) {
                                unknownError = false;

                                boolean isConnected = false;
                                JSONArray connects = data.optJSONArray("connects");
                                if (connects != null) {
                                    for (int i = 0; i < connects.length(); i++) {
                                        JSONObject obj = connects.optJSONObject(i);
                                        String connectPlatform = obj.optString("platform");

                                        // The two spellings "aweme" and "aweme_v2" count as one
                                        // platform, so a request for "aweme_v2" matches a connect
                                        // entry "aweme"; any other platform must match exactly.
                                        boolean platformIsAweme = TextUtils.equals(platform, "aweme")
                                                || TextUtils.equals(platform, "aweme_v2");
                                        boolean connectIsAweme = TextUtils.equals(connectPlatform, "aweme")
                                                || TextUtils.equals(connectPlatform, "aweme_v2");
                                        if (TextUtils.equals(platform, connectPlatform) || (platformIsAweme && connectIsAweme)) {
                                            isConnected = true;
                                            // The first match settles it; later entries are not
                                            // read.
                                            break;
                                        }
                                    }
                                }
                                callback.success(isConnected, smodeCodeKey, screenName);
                            }
                        } else if (remoteResp.error == 1011 && !TextUtils.isEmpty(smodeCodeKey)) {
                            unknownError = false;
                            callback.noSuchUser(smodeCodeKey);
                        }
                    }
                }
                if (unknownError) {
                    callback.unknownError(remoteResp.error, remoteResp.errorMsg);
                }
            }
        });
    }
}

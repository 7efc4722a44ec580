/*
 * Handles an account error response by asking the user to agree to SMS verification, then sending
 * a code and opening a mobile-verify page. handle checks the response data and shows a consent
 * dialog, drawn by the latest ICodeVerify or by a default AccountTipsDialog. On consent,
 * sendMobileCode runs, and its success feeds startMobileCodeVerify. Disagreement, a successful
 * send and a failed send each end by calling onHandlerResult(true, false, null) on the caller's
 * callback.
 */
package com.bytedance.account.sdk.login.manager.handle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.XAccountImpl;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.error.handler.ErrorHandler;
import com.bytedance.sdk.account.impl.BDAccountCommonApiImpl;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;
import com.ss.android.LogHelper;

import app.util.text.TextHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CodeVerifyLoginHandler extends AbsXAccountErrorHandler<CodeVerifyLoginHandler.ICodeVerify> implements ErrorHandler {

    /**
     * startMobileCodeVerify stores this value in the verify bundle under from_error_handle.
     */
    public static final int MOBILE_VERIFY = 1039;
    private static final String TAG = "CodeVerifyLoginHandler";

    /**
     * Returns true only when data.description, data.mobile_ticket and data.verify_mobile are all
     * non-empty and data.need_guide_to_sms_login is true. If any of these is missing, it returns
     * false, shows no dialog and never calls the callback. When it returns true, the callback is
     * called later, after the user has chosen.
     */
    @Override
    public boolean handle(int errorCode, Map<String, String> extraInfoMap, JSONObject dataJson, HandlerCallback callback) {
        LogHelper.d(TAG, "core handle");
        boolean isHandle = false;
        if (dataJson == null) {
            return isHandle;
        }
        JSONObject data = dataJson.optJSONObject("data");
        if (data == null) {
            return isHandle;
        }
        String description = data.optString("description", "");
        if (TextUtils.isEmpty(description)) {
            return isHandle;
        }
        final String mobileTicket = data.optString("mobile_ticket", "");
        final String verifyMobile = data.optString("verify_mobile", "");
        if (TextUtils.isEmpty(mobileTicket) || TextUtils.isEmpty(verifyMobile)) {
            return isHandle;
        }
        boolean needGuideToSmsLogin = data.optBoolean("need_guide_to_sms_login", false);
        if (!needGuideToSmsLogin) {
            return isHandle;
        }

        showConsentDialog(description, new Runnable() {
            @Override
            public void run() {
                sendMobileCode(mobileTicket, verifyMobile, callback);
            }
        }, new Runnable() {
            @Override
            public void run() {
                callback.onHandlerResult(true, false, null);
            }
        });
        isHandle = true;
        return isHandle;
    }

    /**
     * Sends a code with the error's mobile_ticket as extra info, then reads a new mobile_ticket
     * from the raw JSON result. Only a non-empty new ticket opens the verify page, but the
     * callback is told the error was handled in both outcomes.
     */
    private void sendMobileCode(String mobileTicket, final String verifyMobile, final HandlerCallback callback) {
        HashMap<String, String> extraInfo = TextHelper.buildSingleMap("mobile_ticket", mobileTicket);
        final SendCodeParam sendCodeParam = new SendCodeParam.Builder(
                null,
                24
        ).setExtraInfo(extraInfo).build();
        BDAccountCommonApiImpl.instance().sendCode(
                sendCodeParam,
                new AccountSdkCallback<SendCodeResponseData>() {
                    @Override
                    public void onSuccess(AccountSdkResponse<SendCodeResponseData> apiResponse) {
                        // The verify page gets this ticket from the send response, not the one
                        // from the original error response.
                        String mobileTicket = apiResponse.data.jsonResult.optJSONObject("data").optString("mobile_ticket");
                        if (!TextUtils.isEmpty(mobileTicket)) {
                            startMobileCodeVerify(mobileTicket, verifyMobile);
                        }
                        callback.onHandlerResult(true, false, null);
                    }

                    @Override
                    public void onError(AccountSdkResponse<SendCodeResponseData> apiResponse) {
                        callback.onHandlerResult(true, false, null);
                    }
                }
        );
    }

    /**
     * Uses the latest registered ICodeVerify when one is available. With none registered, or with
     * its soft reference cleared, it shows a default AccountTipsDialog whose negative button runs
     * disagreeRunnable and whose positive button runs consentRunnable.
     */
    private void showConsentDialog(String description, final Runnable consentRunnable, final Runnable disagreeRunnable) {
        ICodeVerify iVerifyLoginHandler = getLatestHandle();
        if (iVerifyLoginHandler != null) {
            iVerifyLoginHandler.showConsentDialog(description, consentRunnable, disagreeRunnable);
        } else {
            AccountTipsDialog.DialogParams dialogParams = new AccountTipsDialog.DialogParams();
            dialogParams.message = description;
            dialogParams.negativeText = "取消";
            dialogParams.negativeOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    disagreeRunnable.run();
                }
            };
            dialogParams.positiveText = "确定";
            dialogParams.positiveOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    consentRunnable.run();
                }
            };
            XAccountErrorHandlerHelper.showDialog(dialogParams);
        }
    }

    /**
     * Builds a bundle holding the ticket, the phone number, page_type 1000 and from_error_handle
     * set to MOBILE_VERIFY. It passes the bundle to the latest ICodeVerify, or starts a new login
     * flow with it when no handler is available.
     */
    private void startMobileCodeVerify(String mobileTicket, String mobileNum) {
        Bundle bundle = TextHelper.createTwoStringBundle("mobile_ticket", mobileTicket, "mobile_num", mobileNum);
        bundle.putInt("page_type", 1000);
        bundle.putInt("from_error_handle", MOBILE_VERIFY);
        ICodeVerify iVerifyLoginHandler = getLatestHandle();
        if (iVerifyLoginHandler != null) {
            iVerifyLoginHandler.startMobileCodeVerify(bundle);
        } else {
            XAccountImpl.getInstance().startLogin(new LoginFlowConfig.Builder().setBundle(bundle).build());
        }
    }

    /**
     * Registered through registerHandler; its two methods replace the default dialog and the
     * default launch of the login flow.
     */
    public interface ICodeVerify {
        void showConsentDialog(String message, Runnable consentRunnable, Runnable disagreeRunnable);

        void startMobileCodeVerify(Bundle bundle);
    }

}

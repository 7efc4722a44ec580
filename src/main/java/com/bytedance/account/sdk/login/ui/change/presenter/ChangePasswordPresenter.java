/*
 * Drives a screen that sends a verification code to a phone number or email address, then changes
 * or resets the password using a verification ticket. onCreate must run before the other methods:
 * it fetches the API singletons, reads the ticket and the change type from the saved-state bundle,
 * and fetches the flow object that results are reported against. The change type string decides
 * whether changePassword and resetPassword use the mobile API or the email API. Each callback
 * first checks that the view is still attached and dismisses the loading dialog, then reports
 * success or error to the flow manager; on failure the flow manager may intercept the error before
 * a message is shown. sendCode picks SMS or email by whether the account looks like a mobile
 * number, and on success moves the host on to the next page with that account.
 */
package com.bytedance.account.sdk.login.ui.change.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.ChangePasswordFlow;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.ui.change.contract.ChangePasswordContract;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.IBDAccountExtraApi;
import com.bytedance.sdk.account.api.IBDAccountAPIV3;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.TicketResetPasswordCallback;
import com.bytedance.sdk.account.api.response.TicketResetPasswordResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.impl.BDAccountCommonApiImpl;
import com.bytedance.sdk.account.mobile.query.ChangePasswordQueryObj;
import com.bytedance.sdk.account.mobile.query.EmailSendCodeQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.ChangePasswordCallback;
import com.bytedance.sdk.account.mobile.thread.call.EmailSendCodeCallback;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;
import com.quasavex.assistantphone.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes or resets the password by mobile or email, using the ticket from a previous code
 * verification.
 */
public class ChangePasswordPresenter extends BaseBusinessPresenter<ChangePasswordContract.View>
        implements ChangePasswordContract.Presenter {
    private static final String TAG = "ChangePasswordPresenter";
    /**
     * Used by the mobile branches of changePassword and resetPassword. It is null until onCreate
     * assigns the singleton.
     */
    private IBDAccountAPIV3 mAccountAPI;
    /**
     * Ticket from an earlier code verification. It is assigned only in onCreate from the
     * saved-state bundle, so it is null when that bundle is null or lacks the key. Every change
     * and reset request sends it, and error handling copies it into the intercept parameters.
     */
    private String mVerifyTicket;
    /**
     * Compared against the literals "change_password_by_mobile" and "change_password_by_email" to
     * pick the API branch. It is read from the bundle key "change_password_by_type".
     */
    private String mChangeType;
    /**
     * Flow handle passed to every success, error, intercept and monitor call in this presenter. It
     * is fetched once in onCreate.
     */
    private ChangePasswordFlow mChangePasswordFlow;
    /**
     * Serves the email branches of changePassword, resetPassword and sendCode.
     */
    private IBDAccountExtraApi mExtraApi;

    public ChangePasswordPresenter(Context context) {
        super(context);
    }

    @Override
    public void changePassword(String password) {
        // The dialog is shown before the type check. Each callback below dismisses it, but only
        // while a view is attached.
        getView().showLoadingDialog();
        // Logs only whether a ticket is present, never the ticket value.
        LogWrapper.info(TAG, "change password, has ticket: " + !TextUtils.isEmpty(mVerifyTicket));
        // Only the two literal type values start a request. With any other value, including null,
        // no API call is made.
        if ("change_password_by_mobile".equals(mChangeType)) {
            // On the mobile path the ticket goes in a parameter map under "ticket", not as a
            // positional argument. The two other positional arguments are passed as null.
            HashMap<String, String> paramInfo = new HashMap<>();
            paramInfo.put("ticket", mVerifyTicket);
            mAccountAPI.changePassword(
                    null, password, null, paramInfo, new ChangePasswordCallback() {
                        @Override
                        public void onSuccess(MobileApiResponse<ChangePasswordQueryObj> response) {
                            // The network callback can arrive after the view has detached. In that
                            // case the whole branch is skipped, including the flow success report.
                            if (hasView()) {
                                getView().dismissLoadingDialog();
                                // The flow is told about the success before the toast appears and
                                // before the host closes the page.
                                XAccountFlowManager.onFlowSuccess(mChangePasswordFlow);
                                getView().showToast(
                                        getContext()
                                                .getString(
                                                        R.string
                                                                .account_x_change_password_success));
                                getView().getAccountHost().finishPage();
                            }
                        }

                        @Override
                        public void onError(
                                MobileApiResponse<ChangePasswordQueryObj> response, int errorCode) {
                            if (hasView()) {
                                getView().dismissLoadingDialog();
                                // TextUtils.isEmpty is true for both null and "", so either falls
                                // back to the base presenter's default message.
                                String errorMsg =
                                        TextUtils.isEmpty(response.errorMsg)
                                                ? mDefaultErrorSting
                                                : response.errorMsg;
                                // The error is reported to the flow before the intercept check, so
                                // it is recorded even when the intercept handler later takes over.
                                XAccountFlowManager.onFlowError(
                                        mChangePasswordFlow, FlowResp.error(errorCode, errorMsg));

                                // Stays null when the response has no jsonResult. optJSONObject
                                // also yields null when "data" is missing or is not a JSON object,
                                // so the intercept handler may receive null.
                                JSONObject mobileResult = null;
                                if (response.mobileObj.jsonResult != null) {
                                    JSONObject dataJson =
                                            response.mobileObj.jsonResult.optJSONObject("data");
                                    mobileResult = dataJson;
                                }
                                // These are the parameters handed to the intercept handler,
                                // holding the plain password and the ticket. A JSONException is
                                // only printed, and the method goes on with whatever keys were
                                // added.
                                JSONObject requestParams = new JSONObject();
                                try {
                                    requestParams.put("password", password);
                                    requestParams.put("verify_ticket", mVerifyTicket);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // 114: change password by mobile
                                if (XAccountFlowManager.onFlowInterceptRequestError(
                                        mChangePasswordFlow,
                                        114,
                                        errorCode,
                                        errorMsg,
                                        requestParams,
                                        mobileResult)) {
                                    return;
                                }
                                // Reached only when the flow manager did not intercept the error,
                                // so an intercepted error shows no message here.
                                getView().showErrorMsg(errorMsg);
                            }
                        }
                    });
        } else if ("change_password_by_email".equals(mChangeType)) {
            // On the email path the ticket is the third positional argument. The second and fourth
            // arguments are null.
            mExtraApi.emailChangePassword(
                    password,
                    null,
                    mVerifyTicket,
                    null,
                    new CommonCallBack<UserApiResponse>() {
                        @Override
                        public void onSuccess(UserApiResponse response) {
                            // Same guard as the mobile branch: with no view, neither the flow
                            // success report nor the page finish happens.
                            if (hasView()) {
                                getView().dismissLoadingDialog();
                                XAccountFlowManager.onFlowSuccess(mChangePasswordFlow);
                                getView().showToast(
                                        getContext()
                                                .getString(
                                                        R.string
                                                                .account_x_change_password_success));
                                getView().getAccountHost().finishPage();
                            }
                        }

                        @Override
                        public void onError(UserApiResponse response, int errorCode) {
                            if (hasView()) {
                                getView().dismissLoadingDialog();
                                // Falls back to the default string when the message is null or
                                // empty, the same rule as the mobile branch.
                                String errorMsg =
                                        TextUtils.isEmpty(response.errorMsg)
                                                ? mDefaultErrorSting
                                                : response.errorMsg;
                                XAccountFlowManager.onFlowError(
                                        mChangePasswordFlow, FlowResp.error(errorCode, errorMsg));

                                JSONObject emailResult = null;
                                // Email responses carry their JSON in result rather than in
                                // mobileObj.jsonResult. The "data" object is extracted the same
                                // way.
                                if (response.result != null) {
                                    JSONObject dataJson = response.result.optJSONObject("data");
                                    emailResult = dataJson;
                                }
                                JSONObject requestParams = new JSONObject();
                                try {
                                    requestParams.put("password", password);
                                    requestParams.put("verify_ticket", mVerifyTicket);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // 115: change password by email
                                if (XAccountFlowManager.onFlowInterceptRequestError(
                                        mChangePasswordFlow,
                                        115,
                                        errorCode,
                                        errorMsg,
                                        requestParams,
                                        emailResult)) {
                                    return;
                                }
                                // Shown only when the intercept call above returned false.
                                getView().showErrorMsg(errorMsg);
                            }
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singletons are fetched here, so changePassword, resetPassword and sendCode depend on
        // onCreate having run first.
        mAccountAPI = BDAccountAPIV3Impl.instance();
        mExtraApi = BDAccountExtraApiImpl.instance();
        // Ticket and type come only from this bundle. A first creation with a null bundle leaves
        // both null, and changePassword and resetPassword then make no request.
        if (savedInstanceState != null) {
            mVerifyTicket = savedInstanceState.getString("verify_ticket");
            mChangeType = savedInstanceState.getString("change_password_by_type");
        }
        mChangePasswordFlow = XAccountFlowManager.getInstance().changePasswordFlow();
        // Sets a static flag on SendCodeParam before any code is sent, so it applies to the
        // builder that sendCode uses later.
        SendCodeParam.setIs6Digits(use6Digits());
    }

    @Override
    public void resetPassword(String password) {
        // Same branching on mChangeType as changePassword, but it calls the ticket reset
        // endpoints, where the ticket is a direct argument.
        getView().showLoadingDialog();
        LogWrapper.info(TAG, "reset password, has ticket: " + !TextUtils.isEmpty(mVerifyTicket));
        if ("change_password_by_mobile".equals(mChangeType)) {
            mAccountAPI.ticketResetPassword(
                    password,
                    mVerifyTicket,
                    new TicketResetPasswordCallback() {
                        @Override
                        public void onSuccess(TicketResetPasswordResponse response) {
                            // Unlike changePassword, a successful reset reports success and closes
                            // the page without showing a toast.
                            if (hasView()) {
                                getView().dismissLoadingDialog();
                                XAccountFlowManager.onFlowSuccess(mChangePasswordFlow);
                                getView().getAccountHost().finishPage();
                            }
                        }

                        @Override
                        public void onError(TicketResetPasswordResponse response, int errorCode) {
                            if (hasView()) {
                                getView().dismissLoadingDialog();
                                String errorMsg =
                                        TextUtils.isEmpty(response.errorMsg)
                                                ? mDefaultErrorSting
                                                : response.errorMsg;
                                XAccountFlowManager.onFlowError(
                                        mChangePasswordFlow, FlowResp.error(errorCode, errorMsg));

                                // Filled from response.result's "data" object when present;
                                // otherwise it stays null for the intercept handler.
                                JSONObject userResult = null;
                                if (response.result != null) {
                                    JSONObject dataJson = response.result.optJSONObject("data");
                                    userResult = dataJson;
                                }
                                JSONObject requestParams = new JSONObject();
                                try {
                                    requestParams.put("password", password);
                                    requestParams.put("verify_ticket", mVerifyTicket);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // 112: reset password by mobile
                                if (XAccountFlowManager.onFlowInterceptRequestError(
                                        mChangePasswordFlow,
                                        112,
                                        errorCode,
                                        errorMsg,
                                        requestParams,
                                        userResult)) {
                                    return;
                                }
                                getView().showErrorMsg(errorMsg);
                            }
                        }
                    });
        } else if ("change_password_by_email".equals(mChangeType)) {
            // Email reset passes password and ticket first, with the last two positional arguments
            // null. It uses the same callback type as the mobile reset.
            mExtraApi.emailTicketResetPassword(
                    password,
                    mVerifyTicket,
                    null,
                    null,
                    new TicketResetPasswordCallback() {
                        @Override
                        public void onSuccess(TicketResetPasswordResponse response) {
                            if (hasView()) {
                                getView().dismissLoadingDialog();
                                XAccountFlowManager.onFlowSuccess(mChangePasswordFlow);
                                // As on the mobile reset path, the flow is told about the success
                                // before the page closes, and no toast is shown.
                                getView().getAccountHost().finishPage();
                            }
                        }

                        @Override
                        public void onError(TicketResetPasswordResponse response, int errorCode) {
                            if (hasView()) {
                                getView().dismissLoadingDialog();
                                String errorMsg =
                                        TextUtils.isEmpty(response.errorMsg)
                                                ? mDefaultErrorSting
                                                : response.errorMsg;
                                XAccountFlowManager.onFlowError(
                                        mChangePasswordFlow, FlowResp.error(errorCode, errorMsg));

                                // Same extraction as the mobile reset path; the intercept handler
                                // may receive null.
                                JSONObject userResult = null;
                                if (response.result != null) {
                                    JSONObject dataJson = response.result.optJSONObject("data");
                                    userResult = dataJson;
                                }
                                JSONObject requestParams = new JSONObject();
                                try {
                                    requestParams.put("password", password);
                                    requestParams.put("verify_ticket", mVerifyTicket);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // 113: reset password by email
                                if (XAccountFlowManager.onFlowInterceptRequestError(
                                        mChangePasswordFlow,
                                        113,
                                        errorCode,
                                        errorMsg,
                                        requestParams,
                                        userResult)) {
                                    return;
                                }
                                getView().showErrorMsg(errorMsg);
                            }
                        }
                    });
        }
    }

    @Override
    public void sendCode(final String account) {
        // The account is taken as given. Any value that CommonUtils.isMobileNum rejects, including
        // an email address or malformed input, goes down the email branch.
        getView().showLoadingDialog();
        if (CommonUtils.isMobileNum(account)) {
            // send code type 4 is used for the change password scenario
            BDAccountCommonApiImpl.instance()
                    .sendCode(
                            new SendCodeParam.Builder(
                                            account,
                                            4)
                                    .build(),
                            new AccountSdkCallback<SendCodeResponseData>() {
                                @Override
                                public void onSuccess(
                                        AccountSdkResponse<SendCodeResponseData> response) {
                                    if (hasView()) {
                                        getView().dismissLoadingDialog();
                                        getView().onSendCodeSuccess();
                                        // The account reaches the next page under "account_text".
                                        // Both send paths pass it to the host's nextPage with the
                                        // same page argument.
                                        Bundle bundle = new Bundle();
                                        bundle.putString(
                                                "account_text", account);
                                        getView().getAccountHost().nextPage(1002, bundle);
                                        // Records a successful send with channel "text" and type
                                        // 4. On success the error code is 0 and the message is
                                        // null.
                                        MonitorUtils.sendSms(
                                                mChangePasswordFlow,
                                                false,
                                                4,
                                                "text",
                                                true,
                                                0,
                                                null);
                                    }
                                }

                                @Override
                                public void onError(
                                        AccountSdkResponse<SendCodeResponseData> response) {
                                    if (hasView()) {
                                        getView().dismissLoadingDialog();
                                        // The SMS response exposes errorMessage and errorCode as
                                        // fields, whereas the email callback gets its code as a
                                        // separate parameter.
                                        String errorString =
                                                TextUtils.isEmpty(response.errorMessage)
                                                        ? mDefaultErrorSting
                                                        : response.errorMessage;
                                        // The failure is recorded with the server's error code and
                                        // the resolved message before that message is shown.
                                        MonitorUtils.sendSms(
                                                mChangePasswordFlow,
                                                false,
                                                4,
                                                "text",
                                                false,
                                                response.errorCode,
                                                errorString);
                                        getView().showErrorMsg(errorString);
                                    }
                                }
                            });
        } else {
            // The callback is built first and handed to emailSendCode at the end of the branch.
            // Its success and error steps mirror the SMS path, with the channel "mail".
            EmailSendCodeCallback emailSendCodeCallback =
                    new EmailSendCodeCallback() {
                        @Override
                        public void onSuccess(
                                MobileApiResponse<EmailSendCodeQueryObj> mobileApiResponse) {
                            if (hasView()) {
                                getView().dismissLoadingDialog();
                                getView().onSendCodeSuccess();
                                Bundle bundle = new Bundle();
                                // Uses the same key and page argument as the SMS path, so the next
                                // page receives the account the same way for both channels.
                                bundle.putString("account_text", account);
                                getView().getAccountHost().nextPage(1002, bundle);
                                MonitorUtils.sendSms(
                                        mChangePasswordFlow,
                                        false,
                                        4,
                                        "mail",
                                        true,
                                        0,
                                        null);
                            }
                        }

                        @Override
                        public void onError(
                                MobileApiResponse<EmailSendCodeQueryObj> mobileApiResponse,
                                int errorCode) {
                            if (hasView()) {
                                getView().dismissLoadingDialog();
                                String errorString =
                                        TextUtils.isEmpty(mobileApiResponse.errorMsg)
                                                ? mDefaultErrorSting
                                                : mobileApiResponse.errorMsg;
                                // The error code comes from the callback's errorCode parameter,
                                // not from the response object.
                                MonitorUtils.sendSms(
                                        mChangePasswordFlow,
                                        false,
                                        4,
                                        "mail",
                                        false,
                                        errorCode,
                                        errorString);
                                getView().showErrorMsg(errorString);
                            }
                        }
                    };
            // Sends type 4, the same send-code type as the SMS path. All other optional arguments
            // are null.
            mExtraApi.emailSendCode(
                    account,
                    null,
                    null,
                    4,
                    null,
                    null,
                    null,
                    emailSendCodeCallback);
        }
    }
}

/*
 * Drives the code-entry page of the change-password flow: it sends a verification code by SMS or
 * email, checks the code the user types, and on success hands a verify ticket to the next page.
 * There are two paths. On the change path the caller picks mobile or email and no account string
 * goes into the send call. On the reset path the stored account from the page arguments is the
 * target, and CommonUtils.isMobileNum on it picks the channel. Each request shows a loading dialog
 * first, and its callbacks dismiss it only while a view is still attached.
 */
package com.bytedance.account.sdk.login.ui.change.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.ChangePasswordFlow;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.ui.change.contract.ChangePasswordCodeInputContract;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.BDAccountExtraApiImpl;
import com.bytedance.sdk.account.IBDAccountExtraApi;
import com.bytedance.sdk.account.api.IBDAccountAPIV3;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.ValidateCodeResponse;
import com.bytedance.sdk.account.api.callback.CheckCodeCallback;
import com.bytedance.sdk.account.api.callback.VerifyEmailCallback;
import com.bytedance.sdk.account.api.response.CheckCodeResponse;
import com.bytedance.sdk.account.api.response.VerifyEmailResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.impl.BDAccountCommonApiImpl;
import com.bytedance.sdk.account.mobile.query.EmailSendCodeQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.EmailSendCodeCallback;
import com.bytedance.sdk.account.mobile.thread.call.ValidateCodeCallBack;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;

public class ChangePasswordCodeInputPresenter extends BaseBusinessPresenter<ChangePasswordCodeInputContract.View> implements ChangePasswordCodeInputContract.Presenter {

    /**
     * Account text read from the page arguments in onCreate; it stays null when no bundle is
     * given, and both reset methods send to it and choose SMS or email from its form.
     */
    private String mAccount;
    /**
     * Flow object handed to every MonitorUtils.sendSms call, so each send event is reported
     * against this flow.
     */
    private ChangePasswordFlow mChangePasswordFlow;
    /**
     * Used for SMS validation on both paths; email sending and checking go through mExtraApi.
     */
    private IBDAccountAPIV3 mAccountAPI;
    private IBDAccountExtraApi mExtraApi;

    public ChangePasswordCodeInputPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle argument) {
        super.onCreate(argument);
        // The API singletons and the flow are fetched here, not in the constructor, so a request
        // method called before onCreate would find these fields null.
        mAccountAPI = BDAccountAPIV3Impl.instance();
        mExtraApi = BDAccountExtraApiImpl.instance();
        mChangePasswordFlow = XAccountFlowManager.getInstance().changePasswordFlow();
        if (argument != null) {
            mAccount = argument.getString("account_text");
        }
        // A static call on SendCodeParam, so the digit setting applies to the class as a whole
        // rather than to this presenter; it is made in onCreate, before any send method can build
        // a parameter.
        SendCodeParam.setIs6Digits(use6Digits());
    }

    @Override
    public String getAccount() {
        // May return null when the page was created without arguments.
        return mAccount;
    }

    @Override
    public void sendChangeCode(boolean isMobile, boolean statRetryEvent) {
        // getView() is called without the hasView() check used in the callbacks, so the view must
        // be attached when a request starts.
        getView().showLoadingDialog();
        if (isMobile) {
            // The builder gets a null account here, unlike sendResetCode, which passes mAccount;
            // type 13 is the same value reported to MonitorUtils below and used again when
            // validating in validateChangeCode.
            BDAccountCommonApiImpl.instance().sendCode(new SendCodeParam.Builder(null, 13).build(), new AccountSdkCallback<SendCodeResponseData>() {
                @Override
                public void onError(AccountSdkResponse<SendCodeResponseData> response) {
                    // Callbacks arrive after the request finishes, when the page may already be
                    // gone; without this check the dialog and error calls would run on a detached
                    // view.
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onSendCodeFinish(false);
                        // A null or empty server message falls back to the inherited default, so
                        // for example an errorMessage of "" shows mDefaultErrorSting instead of a
                        // blank error.
                        final String errorMsg = TextUtils.isEmpty(response.errorMessage) ? mDefaultErrorSting : response.errorMessage;
                        // statRetryEvent is passed through unchanged, and the error code comes
                        // from the response object, whereas the email callback gets it as a
                        // separate int.
                        MonitorUtils.sendSms(mChangePasswordFlow, statRetryEvent, 13, "text", false, response.errorCode, errorMsg);
                        getView().showErrorMsg(errorMsg);
                    }
                }

                @Override
                public void onSuccess(AccountSdkResponse<SendCodeResponseData> response) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onSendCodeFinish(true);
                        MonitorUtils.sendSms(mChangePasswordFlow, statRetryEvent, 13, "text", true, 0, null);
                    }
                }
            });
        } else {
            // Every account-related argument is null and the type is 11; verifyEmail in
            // validateChangeCode uses the same 11.
            mExtraApi.emailSendCode(null, null, null, 11, null, null, null, new EmailSendCodeCallback() {
                @Override
                public void onError(MobileApiResponse<EmailSendCodeQueryObj> response, int e) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onSendCodeFinish(false);
                        final String errorMsg = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
                        // The separate error int e is reported as the code, because the email
                        // response carries only a message here.
                        MonitorUtils.sendSms(mChangePasswordFlow, statRetryEvent, 11, "mail", false, e, errorMsg);
                        getView().showErrorMsg(errorMsg);
                    }
                }

                @Override
                public void onSuccess(MobileApiResponse<EmailSendCodeQueryObj> response) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onSendCodeFinish(true);
                        MonitorUtils.sendSms(mChangePasswordFlow, statRetryEvent, 11, "mail", true, 0, null);
                    }
                }
            });
        }
    }

    @Override
    public void sendResetCode() {
        getView().showLoadingDialog();
        // The channel comes from the account's form, not from a caller flag, so the same account
        // always gets the same channel.
        if (CommonUtils.isMobileNum(mAccount)) {
            // The account and type 4 go into the builder; validateResetCode later checks with the
            // same account and type.
            BDAccountCommonApiImpl.instance().sendCode(new SendCodeParam.Builder(mAccount, 4).build(), new AccountSdkCallback<SendCodeResponseData>() {
                @Override
                public void onError(AccountSdkResponse<SendCodeResponseData> response) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onSendCodeFinish(false);
                        final String errorMsg = TextUtils.isEmpty(response.errorMessage) ? mDefaultErrorSting : response.errorMessage;
                        // Reset sends always report true in the position where sendChangeCode
                        // forwards its statRetryEvent argument.
                        MonitorUtils.sendSms(mChangePasswordFlow, true, 4, "text", false, response.errorCode, errorMsg);
                        getView().showErrorMsg(errorMsg);
                    }
                }

                @Override
                public void onSuccess(AccountSdkResponse<SendCodeResponseData> response) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onSendCodeFinish(true);
                        MonitorUtils.sendSms(mChangePasswordFlow, true, 4, "text", true, 0, null);
                    }
                }
            });
        } else {
            EmailSendCodeCallback callback = new EmailSendCodeCallback() {
                @Override
                public void onError(MobileApiResponse<EmailSendCodeQueryObj> response, int e) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onSendCodeFinish(false);
                        final String errorMsg = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
                        // The email reset error is reported with the flag true, like its success
                        // callback below.
                        MonitorUtils.sendSms(mChangePasswordFlow, true, 4, "mail", false, e, errorMsg);
                        getView().showErrorMsg(errorMsg);
                    }
                }

                @Override
                public void onSuccess(MobileApiResponse<EmailSendCodeQueryObj> response) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onSendCodeFinish(true);
                        MonitorUtils.sendSms(mChangePasswordFlow, true, 4, "mail", true, 0, null);
                    }
                }
            };
            // Type 4 matches the SMS reset branch, so monitor events and the later emailCheckCode
            // call use the same value for both channels.
            mExtraApi.emailSendCode(mAccount, null, null, 4, null, null, null, callback);
        }
    }

    @Override
    public void validateChangeCode(boolean isMobile, String code) {
        // Like the send methods, this needs an attached view at call time.
        getView().showLoadingDialog();
        if (isMobile) {
            // Type 13 matches the type used in the mobile branch of sendChangeCode, so the code is
            // checked against the kind it was sent as.
            mAccountAPI.requestValidateSMSCode(code, 13, true, new ValidateCodeCallBack() {
                @Override
                public void onError(ValidateCodeResponse validateCodeResponse, int e) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        // A failed validation only notifies the view and shows the message; unlike
                        // the send callbacks, no MonitorUtils event is recorded.
                        getView().onActionError();
                        final String errorMsg = TextUtils.isEmpty(validateCodeResponse.errorMsg) ? mDefaultErrorSting : validateCodeResponse.errorMsg;
                        getView().showErrorMsg(errorMsg);
                    }
                }

                @Override
                public void onSuccess(ValidateCodeResponse validateCodeResponse) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        // The SMS response exposes the ticket through getTicket(), while the email
                        // and check responses expose a ticket field.
                        onValidateCodeSuccess(validateCodeResponse.getTicket(), true);
                    }
                }
            });
        } else {
            // Only the type and code are passed, matching the email send in sendChangeCode, which
            // was also made with no account.
            mExtraApi.verifyEmail(11, code, new VerifyEmailCallback() {
                @Override
                public void onError(VerifyEmailResponse verifyEmailResponse, int e) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onActionError();
                        final String errorMsg = TextUtils.isEmpty(verifyEmailResponse.errorMsg) ? mDefaultErrorSting : verifyEmailResponse.errorMsg;
                        getView().showErrorMsg(errorMsg);
                    }
                }

                @Override
                public void onSuccess(VerifyEmailResponse verifyEmailResponse) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        // false makes the next page receive the email type string.
                        onValidateCodeSuccess(verifyEmailResponse.ticket, false);
                    }
                }
            });
        }
    }

    @Override
    public void validateResetCode(String code) {
        getView().showLoadingDialog();
        if (CommonUtils.isMobileNum(mAccount)) {
            // The same account and type 4 used by sendResetCode, so this checks the code that
            // method sent.
            mAccountAPI.checkCode(mAccount, code, 4, new CheckCodeCallback() {
                @Override
                public void onError(CheckCodeResponse checkCodeResponse, int e) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onActionError();
                        final String errorMsg = TextUtils.isEmpty(checkCodeResponse.errorMsg) ? mDefaultErrorSting : checkCodeResponse.errorMsg;
                        getView().showErrorMsg(errorMsg);
                    }
                }

                @Override
                public void onSuccess(CheckCodeResponse checkCodeResponse) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        // isMobile follows the branch taken, which came from
                        // isMobileNum(mAccount).
                        onValidateCodeSuccess(checkCodeResponse.ticket, true);
                    }
                }
            });
        } else {
            // Email reset check with the same account and type 4 as the email send in
            // sendResetCode.
            mExtraApi.emailCheckCode(mAccount, code, 4, null, null, new CheckCodeCallback() {
                @Override
                public void onError(CheckCodeResponse checkCodeResponse, int e) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        getView().onActionError();
                        final String errorMsg = TextUtils.isEmpty(checkCodeResponse.errorMsg) ? mDefaultErrorSting : checkCodeResponse.errorMsg;
                        getView().showErrorMsg(errorMsg);
                    }
                }

                @Override
                public void onSuccess(CheckCodeResponse checkCodeResponse) {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        // Reaching here means mAccount did not match isMobileNum, so the email
                        // type is passed on.
                        onValidateCodeSuccess(checkCodeResponse.ticket, false);
                    }
                }
            });
        }
    }

    // Passes the verify ticket on to the next page of the change-password flow.
    private void onValidateCodeSuccess(String ticket, boolean isMobile) {
        Bundle bundle = new Bundle();
        // The state value and the page id below are read by the receiving page; they are fixed
        // here, so every successful validation opens the same page.
        bundle.putInt("change_password_state", 2);
        bundle.putString("verify_ticket", ticket);
        // For example, validateResetCode with an email account arrives here with false and stores
        // change_password_by_email, while any SMS success stores change_password_by_mobile.
        if (isMobile)
            bundle.putString("change_password_by_type", "change_password_by_mobile");
        else
            bundle.putString("change_password_by_type", "change_password_by_email");
        // The next page is requested before onActionSuccess, so the view hears of success only
        // after navigation has been asked for.
        getView().getAccountHost().nextPage(101, bundle);
        getView().onActionSuccess();
    }
}

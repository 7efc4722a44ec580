/*
 * Runs the SMS steps for changing an account's bound phone number. It sends codes to the old and
 * new numbers, validates the old number's code, checks the new number's code, binds the new
 * number, and checks whether the old number is unusable. Every public method except
 * checkMobileUnusable shows a loading dialog, then passes a ChangeMobileHelper call an anonymous
 * callback that updates the view only while it is still attached. A successful old-number
 * validation stores mVerifyTicket, which the new-number send and bind requests then carry.
 * onCreate fetches the change-mobile flow that the callbacks report to, so it must run before any
 * request.
 */
package com.bytedance.account.sdk.login.ui.change.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.config.ChangeMobileFlowConfig;
import com.bytedance.account.sdk.login.listener.BindConflictListener;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.ChangeMobileFlow;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.ui.change.contract.ChangeMobileSmsCodeInputContract;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.ValidateCodeResponse;
import com.bytedance.sdk.account.api.callback.CheckCodeCallback;
import com.bytedance.sdk.account.api.callback.CheckMobileUnusableCallback;
import com.bytedance.sdk.account.api.response.CheckCodeResponse;
import com.bytedance.sdk.account.api.response.CheckMobileUnusableResponse;
import com.bytedance.sdk.account.helper.ChangeMobileHelper;
import com.bytedance.sdk.account.mobile.query.ChangeMobileNumQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.ChangeMobileNumCallback;
import com.bytedance.sdk.account.mobile.thread.call.ValidateCodeCallBack;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;
import com.quasavex.assistantphone.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类负责调用验证码的发送和验证网络请求
 *
 */
public class ChangeMobileSmsCodeInputPresenter extends BaseBusinessPresenter<ChangeMobileSmsCodeInputContract.View> implements ChangeMobileSmsCodeInputContract.Presenter {

    /**
     * Ticket from a successful validateOriginalMobile, or read back in onCreate under the key
     * "verify_mobile_ticket". bindNewMobile and both new-number send methods pass it to their
     * requests, so until one of those two paths sets it they send whatever value it holds.
     */
    private String mVerifyTicket;
    /**
     * Holds the last dialog shown by checkMobileUnusable or queryCheckTicket so onDestroy can
     * dismiss it. A newer dialog replaces the reference, so only the latest one is dismissed
     * there.
     */
    private AccountTipsDialog mConflictTipsDialog;
    /**
     * Fetched in onCreate and passed to every flow-manager and monitor call below;
     * queryCheckTicket is the only place that checks it for null.
     */
    private ChangeMobileFlow mChangeMobileFlow;

    public ChangeMobileSmsCodeInputPresenter(Context context) {
        super(context);
    }

    @Override
    public void bindNewMobile(final String mobile, String smsCode) {
        getView().showLoadingDialog();
        // The new number and its SMS code are sent together with mVerifyTicket from the old-number
        // step.
        ChangeMobileHelper.changeBind(mobile, smsCode, mVerifyTicket, new ChangeMobileNumCallback() {
            @Override
            public void onSuccess(MobileApiResponse<ChangeMobileNumQueryObj> mobileApiResponse) {
                // The response can arrive after the view has detached; returning here skips all UI
                // work and also the flow report below.
                if (!hasView()) return;
                getView().dismissLoadingDialog();
                getView().showToast(getContext().getString(R.string.account_x_change_mobile_success));
                // The flow is told of success before the page closes, so any flow listener still
                // runs while the host page is open.
                XAccountFlowManager.onFlowSuccess(mChangeMobileFlow);
                getView().getAccountHost().finishPage();
            }

            @Override
            public void onError(MobileApiResponse<ChangeMobileNumQueryObj> mobileApiResponse, int errorCode) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();
                getView().onActionError();
                // A null or empty server message falls back to the inherited default, e.g.
                // errorMsg "" shows mDefaultErrorSting.
                String errorMsg = TextUtils.isEmpty(mobileApiResponse.errorMsg) ? mDefaultErrorSting :
                        mobileApiResponse.errorMsg;
                XAccountFlowManager.onFlowError(mChangeMobileFlow, FlowResp.error(errorCode, errorMsg));

                // Only the "data" object of the raw JSON goes to the interceptor; with no
                // jsonResult it receives null.
                JSONObject data = mobileApiResponse.mobileObj.jsonResult != null ? mobileApiResponse.mobileObj.jsonResult.optJSONObject("data") : null;
                JSONObject requestParams = new JSONObject();
                // JSONObject.put declares JSONException, so the catch is needed even though these
                // keys are fixed strings. A failure only logs and leaves requestParams partly
                // filled.
                try {
                    requestParams.put("mobile", mobile);
                    requestParams.put("verify_ticket", mVerifyTicket);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // When the flow's interceptor reports the error as handled, the inline error
                // message is not shown.
                if (XAccountFlowManager.onFlowInterceptRequestError(mChangeMobileFlow, 111, errorCode, errorMsg, requestParams, data))
                    return;

                getView().showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void checkMobileUnusable(final String newMobile, final String url) {
        // No loading dialog is shown here, though both callbacks dismiss one, which covers a
        // dialog a caller may have opened.
        ChangeMobileHelper.checkOldPhoneUnusable(newMobile, new CheckMobileUnusableCallback() {
            @Override
            public void onSuccess(CheckMobileUnusableResponse checkMobileUnusableResponse) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();

                // Only when the operator check is supported and the number is still usable does an
                // info dialog replace the web page. If isMnoSupport() is false, the web page opens
                // whatever isUnusable() says.
                if (checkMobileUnusableResponse.isMnoSupport() && !checkMobileUnusableResponse.isUnusable()) {
                    // Manage mobile(un_association) enabled and mobile is usable, no need redirect to web_page.
                    mConflictTipsDialog = new AccountTipsDialog.Builder(getContext())
                            .setTitle(getContext().getResources().getString(R.string.account_x_check_mobile_available_title))
                            .setMessage(getContext().getString(R.string.account_x_check_mobile_available_content))
                            .setPositiveButton(getContext().getResources().getString(R.string.account_x_label_confirm), new DialogInterface.OnClickListener() {
                                // The confirm button carries an empty listener, so pressing it
                                // does nothing beyond what the dialog itself does on a click.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setColorPalette(getView().getColorPaletteConfig())
                            .show();
                    return;
                }

                // The web page receives the new number and the ticket from this response, under
                // the keys "mobile" and "unusable_ticket".
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", newMobile);
                params.put("unusable_ticket", checkMobileUnusableResponse.getTicket());
                openWebPage(url, params);
            }

            @Override
            public void onError(CheckMobileUnusableResponse checkMobileUnusableResponse, int errorCode) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();

                getView().onActionError();
                String errorMsg = TextUtils.isEmpty(checkMobileUnusableResponse.errorMsg) ? mDefaultErrorSting :
                        checkMobileUnusableResponse.errorMsg;
                // Unlike the success path, errors are reported to the flow before the interceptor
                // gets a chance to handle them.
                XAccountFlowManager.onFlowError(mChangeMobileFlow, FlowResp.error(errorCode, errorMsg));

                JSONObject data = checkMobileUnusableResponse.result != null ? checkMobileUnusableResponse.result.optJSONObject("data") : null;
                JSONObject requestParams = new JSONObject();
                try {
                    requestParams.put("mobile", newMobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (XAccountFlowManager.onFlowInterceptRequestError(mChangeMobileFlow, 111, errorCode, errorMsg, requestParams, data))
                    return;

                getView().showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start the ticket stays unset until validateOriginalMobile succeeds.
        if (savedInstanceState != null) {
            mVerifyTicket = savedInstanceState.getString("verify_mobile_ticket");
        }
        mChangeMobileFlow = XAccountFlowManager.getInstance().changeMobileFlow();
        // The code-length setting is applied through a static setter on SendCodeParam before any
        // send method here runs, so it is not tied to this presenter instance.
        SendCodeParam.setIs6Digits(use6Digits());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from outliving the page whose context built it.
        if (mConflictTipsDialog != null && mConflictTipsDialog.isShowing()) {
            mConflictTipsDialog.dismiss();
        }
    }

    @Override
    public void queryCheckTicket(final String mobile, String ticket) {
        getView().showLoadingDialog();
        ChangeMobileHelper.validateCodeForNew(mobile, ticket, new CheckCodeCallback() {
            @Override
            public void onSuccess(CheckCodeResponse checkCodeResponse) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();
                // Without a flow there is no config to read a listener from, so the built-in
                // conflict dialog is shown directly.
                if (mChangeMobileFlow != null) {
                    // 当注册冲突
                    ChangeMobileFlowConfig changeMobileFlowConfig = (ChangeMobileFlowConfig) mChangeMobileFlow.getFlowConfig();
                    BindConflictListener listener = changeMobileFlowConfig.getBindConflictListener();
                    // The listener gets the ticket from this response and the response's "data"
                    // object, or null when there is no result JSON.
                    JSONObject original = checkCodeResponse.result == null ? null : checkCodeResponse.result.optJSONObject("data");
                    // A listener that returns true takes over completely and no dialog appears; a
                    // missing listener or a false return falls through to the dialog.
                    if ((listener != null && listener.onConflict(checkCodeResponse.ticket, original))) {
                        //如果有处理逻辑，则执行完并 return
                        return;
                    }
                    //如果无处理逻辑，则执行原生弹框
                }
                mConflictTipsDialog = new AccountTipsDialog.Builder(getContext())
                        .setTitle(getContext().getResources().getString(R.string.account_x_conflict_mobile_is_bind))
                        .setMessage(getContext().getString(R.string.account_x_mobile_is_bind_to_other_account_tip))
                        .setPositiveButton(getContext().getResources().getString(R.string.account_x_conflict_change_mobile_num), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The positive button goes back one page, so the user can enter a
                                // different number.
                                getView().getAccountHost().previousPage();
                            }
                        })
                        .setNegativeButton(getContext().getResources().getString(R.string.account_x_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative button closes the whole page instead of going back.
                                getView().getAccountHost().finishPage();
                            }
                        })
                        .setColorPalette(getView().getColorPaletteConfig())
                        .show();
            }

            @Override
            public void onError(CheckCodeResponse checkCodeResponse, int errorCode) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();
                getView().onActionError();
                String errorMsg = TextUtils.isEmpty(checkCodeResponse.errorMsg) ? mDefaultErrorSting :
                        checkCodeResponse.errorMsg;
                // This error path reports to the flow and then uses the same interceptor code,
                // 111, as bindNewMobile and checkMobileUnusable.
                XAccountFlowManager.onFlowError(mChangeMobileFlow, FlowResp.error(errorCode, errorMsg));

                JSONObject data = checkCodeResponse.result != null ? checkCodeResponse.result.optJSONObject("data") : null;
                JSONObject requestParams = new JSONObject();
                try {
                    requestParams.put("mobile", mobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (XAccountFlowManager.onFlowInterceptRequestError(mChangeMobileFlow, 111, errorCode, errorMsg, requestParams, data))
                    return;

                getView().showErrorMsg(errorMsg);
            }
        });
    }


    @Override
    public void sendCodeToCheckNewMobile(final String newMobile) {
        getView().showLoadingDialog();
        // Same request shape as sendCodeToNewMobile, but through sendCodeToNewIgnoreConflict. Its
        // monitor events use 26 where sendCodeToNewMobile uses 20.
        ChangeMobileHelper.sendCodeToNewIgnoreConflict(newMobile, mVerifyTicket, new AccountSdkCallback<SendCodeResponseData>() {

            @Override
            public void onSuccess(AccountSdkResponse<SendCodeResponseData> accountSdkResponse) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();
                // The view is told the send finished, with true here and false in onError, so it
                // can react to the outcome of each attempt.
                getView().onSendSmsCodeFinish(true);
                // Success is logged with error code 0 and no message; onError logs the same event
                // with the server code and the resolved message.
                MonitorUtils.sendSms(mChangeMobileFlow, true, 26,
                        "text", true, 0, null);
            }

            @Override
            public void onError(AccountSdkResponse<SendCodeResponseData> accountSdkResponse) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();
                getView().onSendSmsCodeFinish(false);
                String errorMsg = TextUtils.isEmpty(accountSdkResponse.errorMessage) ? mDefaultErrorSting :
                        accountSdkResponse.errorMessage;
                MonitorUtils.sendSms(mChangeMobileFlow, true, 26,
                        "text", false, accountSdkResponse.errorCode, errorMsg);

                JSONObject data = accountSdkResponse.data.jsonResult != null ? accountSdkResponse.data.jsonResult.optJSONObject("data") : null;
                JSONObject requestParams = new JSONObject();
                try {
                    requestParams.put("mobile", newMobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Send-code failures from all three send methods use interceptor code 100, where
                // the validate and bind paths use 110 or 111.
                if (XAccountFlowManager.onFlowInterceptRequestError(mChangeMobileFlow, 100, accountSdkResponse.errorCode, errorMsg, requestParams, data))
                    return;

                getView().showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public void sendCodeToNewMobile(final String newMobile) {
        getView().showLoadingDialog();
        // The false argument is passed to sendCodeToNew as is; the ignore-conflict variant above
        // takes no such flag.
        ChangeMobileHelper.sendCodeToNew(newMobile, mVerifyTicket, false, new AccountSdkCallback<SendCodeResponseData>() {

            @Override
            public void onSuccess(AccountSdkResponse<SendCodeResponseData> accountSdkResponse) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();
                getView().onSendSmsCodeFinish(true);

                // Uses monitor code 20, which keeps these events apart from the check (26) and
                // old-number (28) sends.
                MonitorUtils.sendSms(mChangeMobileFlow, true, 20,
                        "text", true, 0, null);
            }

            @Override
            public void onError(AccountSdkResponse<SendCodeResponseData> accountSdkResponse) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();
                getView().onSendSmsCodeFinish(false);
                String errorMsg = TextUtils.isEmpty(accountSdkResponse.errorMessage) ? mDefaultErrorSting :
                        accountSdkResponse.errorMessage;
                MonitorUtils.sendSms(mChangeMobileFlow, true, 20,
                        "text", false, accountSdkResponse.errorCode, errorMsg);

                JSONObject data = accountSdkResponse.data.jsonResult != null ? accountSdkResponse.data.jsonResult.optJSONObject("data") : null;
                JSONObject requestParams = new JSONObject();
                try {
                    requestParams.put("mobile", newMobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only requests whose error is not handled by the interceptor reach showErrorMsg
                // below.
                if (XAccountFlowManager.onFlowInterceptRequestError(mChangeMobileFlow, 100, accountSdkResponse.errorCode, errorMsg, requestParams, data))
                    return;

                getView().showErrorMsg(errorMsg);
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void sendCodeToOriginalMobile(final String oldMobile) {
        getView().showLoadingDialog();
        // The old-number send needs no verify ticket, so this is the step that can run before
        // mVerifyTicket exists.
        ChangeMobileHelper.sendCodeToOld(oldMobile, new AccountSdkCallback<SendCodeResponseData>() {

            @Override
            public void onSuccess(AccountSdkResponse<SendCodeResponseData> accountSdkResponse) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();
                getView().onSendSmsCodeFinish(true);

                // Monitor code 28 marks sends to the original number.
                MonitorUtils.sendSms(mChangeMobileFlow, true, 28,
                        "text", true, 0, null);
            }

            @Override
            public void onError(AccountSdkResponse<SendCodeResponseData> accountSdkResponse) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();
                getView().onSendSmsCodeFinish(false);
                String errorMsg = TextUtils.isEmpty(accountSdkResponse.errorMessage) ? mDefaultErrorSting :
                        accountSdkResponse.errorMessage;
                MonitorUtils.sendSms(mChangeMobileFlow, true, 28,
                        "text", false, accountSdkResponse.errorCode, errorMsg);

                JSONObject data = accountSdkResponse.data.jsonResult != null ? accountSdkResponse.data.jsonResult.optJSONObject("data") : null;
                JSONObject requestParams = new JSONObject();
                try {
                    requestParams.put("mobile", oldMobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // requestParams carries the old number here, while the other two send methods put
                // the new number under the same "mobile" key.
                if (XAccountFlowManager.onFlowInterceptRequestError(mChangeMobileFlow, 100, accountSdkResponse.errorCode, errorMsg, requestParams, data))
                    return;

                getView().showErrorMsg(errorMsg);
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void validateOriginalMobile(final String oldMobile, String ticket) {
        getView().showLoadingDialog();
        // Only the ticket argument and a fixed true go to validateOld; oldMobile is used only to
        // build the error request params.
        ChangeMobileHelper.validateOld(ticket, true, new ValidateCodeCallBack() {
            @Override
            public void onSuccess(ValidateCodeResponse validateCodeResponse) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();
                // The ticket replaces any earlier value and is what later new-number requests
                // carry.
                mVerifyTicket = validateCodeResponse.getTicket();
                Bundle bundle = new Bundle();
                // The next page receives state 2 and the same ticket under the key that onCreate
                // reads.
                bundle.putInt("change_mobile_state", 2);
                bundle.putString("verify_mobile_ticket", mVerifyTicket);
                // Navigation happens before onActionSuccess, so the view is notified after the
                // next page has been requested.
                getView().getAccountHost().nextPage(100, bundle);

                getView().onActionSuccess();
            }

            @Override
            public void onError(ValidateCodeResponse validateCodeResponse, int errorCode) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();

                // This error path does not call onFlowError before the interceptor check, unlike
                // the bind and check callbacks.
                getView().onActionError();
                String errorMsg = TextUtils.isEmpty(validateCodeResponse.errorMsg) ? mDefaultErrorSting :
                        validateCodeResponse.errorMsg;
                JSONObject data = validateCodeResponse.result != null ? validateCodeResponse.result.optJSONObject("data") : null;
                JSONObject requestParams = new JSONObject();
                try {
                    requestParams.put("mobile", oldMobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Old-number validation errors use interceptor code 110; the bind and check paths
                // use 111.
                if (XAccountFlowManager.onFlowInterceptRequestError(mChangeMobileFlow, 110, errorCode, errorMsg, requestParams, data))
                    return;

                // The message shown is the server's, or the default when that is empty.
                getView().showErrorMsg(errorMsg);
            }
        });
    }
}

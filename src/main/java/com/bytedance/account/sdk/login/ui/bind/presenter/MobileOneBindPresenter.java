/*
 * Drives one-click mobile binding through the carrier. It reads the masked phone and carrier from
 * MobileOneLoginHelper, then uses a carrier token either for a direct one-key bind
 * (startMobileOneBind) or for a brief-info lookup that may end in a bind-login (getOneBrief).
 * onCreate must run first, because it reads the launch Bundle and creates the helper that the
 * other entry points and onDestroy use. Each async callback checks hasView() before touching the
 * view, and results are reported to XAccountFlowManager and MonitorUtils. In the third_login
 * scene, a successful bind is followed by a re-authorization login with the stored tickets instead
 * of closing the flow.
 */
package com.bytedance.account.sdk.login.ui.bind.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.ui.NetworkHelper;
import com.bytedance.account.sdk.login.ui.bind.contract.MobileOneBindContract;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.MobileOneLoginHelper;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.impl.BDAccountPlatformImpl;
import com.bytedance.sdk.account.mobile.query.BindLoginObj;
import com.bytedance.sdk.account.mobile.query.OneBindMobileQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.BindLoginCallback;
import com.bytedance.sdk.account.platform.OnekeyBindAdapter;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.OnekeyLoginErrorResponse;
import com.quasavex.assistantphone.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in plain fields written from callbacks; the carrier and phone fields stay null until
 * startGetSecretPhone succeeds.
 */
public class MobileOneBindPresenter extends BaseBindPresenter<MobileOneBindContract.View> implements MobileOneBindContract.Presenter {

    private static final String TAG = "MobileOneBindPresenter";

    private MobileOneLoginHelper mOneLoginHelper;
    /**
     * Normalized carrier key: mobile, telecom or unicom. judgeNetworkTypeText folds the _v2 names
     * into these, and an unrecognized carrier leaves the previous value.
     */
    private String mCarrierType;
    private String mCarrierTypeText;
    /**
     * Masked number taken from the helper's security_phone value and returned by getSecretPhone.
     */
    private String mMobileNum;
    private String mPlatform;
    private String mTargetPlatformAppId;
    /**
     * Read in onCreate and sent with both the bindLogin and the reAuthLogin requests.
     */
    private String mProfileKey;
    /**
     * Both tickets are used twice: as extend info on the one-key bind and as params of the
     * re-authorization login.
     */
    private String mNotLoginTicket;
    private String mVerifyTicket;

    public MobileOneBindPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The helper is created only here, so onCreate must precede startGetSecretPhone,
        // startMobileOneBind, getOneBrief and onDestroy.
        mOneLoginHelper = new MobileOneLoginHelper();
        mPlatform = bundle.getString("platform");
        mTargetPlatformAppId = bundle.getString("target_platform_app_id");
        mProfileKey = bundle.getString("profile_key");
        mNotLoginTicket = bundle.getString("not_login_ticket");
        mVerifyTicket = bundle.getString("verify_ticket");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper created in onCreate, after the base teardown.
        mOneLoginHelper.destroy();
    }

    @Override
    public void startGetSecretPhone() {
        // Both callbacks dismiss this dialog, but only while a view is attached.
        getView().showLoadingDialog();
        mOneLoginHelper.getPhoneInfo(new AuthorizeCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    String phone = bundle.getString("security_phone");
                    String carrier = bundle.getString("net_type");
                    // Carrier fields are set before the view is told of success, so getCarrier and
                    // getCarrierText already hold the new values when onGetSecretPhoneSuccess
                    // runs.
                    judgeNetworkTypeText(carrier);
                    getSecretPhoneSuccess(phone);
                }
            }

            @Override
            public void onError(AuthorizeErrorResponse response) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    // A failure to read the masked number shows no error; it replaces the current
                    // page with page 50.
                    getSecretPhoneFail();
                }
            }
        });
    }

    @Override
    public String getCarrier() {
        return mCarrierType;
    }

    @Override
    public String getCarrierText() {
        return mCarrierTypeText;
    }

    @Override
    public String getSecretPhone() {
        return mMobileNum;
    }

    @Override
    public void startMobileOneBind() {
        // Logged as a oneclick_bind submit before any request is made.
        MonitorUtils.bindMobileSubmit(getContext(), null, "oneclick_bind");
        getView().showLoadingDialog();
        // The adapter is the callback passed to getToken; its onBindSuccess and onBindError report
        // the bind outcome.
        OnekeyBindAdapter callback = new OnekeyBindAdapter(getContext()) {

            @Override
            public void onBindSuccess(MobileApiResponse<OneBindMobileQueryObj> response) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    getView().showToast(MobileOneBindPresenter.this.getContext().getString(R.string.account_x_bind_mobile_success));
                    // The area code is fixed as +86 in every result this presenter reports. The
                    // platform argument is null here, whereas bindLoginSuccess passes mPlatform.
                    MonitorUtils.bindMobileResult(null, "oneclick_bind", "+86", true, 0, null);

                    // In the third_login scene a bound number does not end the flow: reAuthLogin
                    // logs in with the stored tickets, then finishes through bindLoginSuccess or
                    // bindLoginError.
                    if (TextUtils.equals(mBindScene, "third_login")) {
                        // 重新走授权登录
                        reAuthLogin(mNotLoginTicket, mVerifyTicket);
                    } else {
                        XAccountFlowManager.onFlowSuccess(mBindMobileFlow);
                        getView().getAccountHost().finishPage();
                    }

                }
            }

            @Override
            public void onBindError(AuthorizeErrorResponse response) {
                if (hasView()) {
                    getView().dismissLoadingDialog();

                    String desc = null;
                    int errorCode = 0;
                    // Mapping by errorType: 4 takes error and errorMsg with event 107. Types 2 or
                    // 3 take the platform code and message with event 102. Any other type leaves
                    // code 0, a null desc and event 0.
                    int errorType = ((OnekeyLoginErrorResponse) response).errorType;
                    int errorEvent = 0;
                    if (errorType == 4) {
                        errorEvent = 107;
                        errorCode = ((OnekeyLoginErrorResponse) response).error;
                        desc = ((OnekeyLoginErrorResponse) response).errorMsg;
                    } else if (errorType == 2 || errorType == 3) {
                        errorEvent = 102;
                        try {
                            // platformErrorCode is a string. If it does not parse, for example
                            // "abc", a warning is logged and errorCode stays 0, while desc still
                            // takes platformErrorMsg.
                            errorCode = Integer.parseInt(((OnekeyLoginErrorResponse) response).platformErrorCode);
                        } catch (Exception e) {
                            LogWrapper.warning(TAG, e.getMessage());
                        }
                        desc = ((OnekeyLoginErrorResponse) response).platformErrorMsg;
                    }
                    // The flow and the monitor are told of the error before the interceptor runs,
                    // so they record it even when the interceptor handles it.
                    XAccountFlowManager.onFlowError(mBindMobileFlow, FlowResp.error(errorCode, desc));
                    MonitorUtils.bindMobileResult(null, "oneclick_bind", "+86", false, errorCode, desc);

                    // Request context for the interceptor: the provider app id, the token as
                    // auth_code and the from value as carrier_type. A JSONException only leaves
                    // keys out.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("platform_app_id", getProviderAppId());
                        object.put("auth_code", getToken());
                        object.put("carrier_type", getFrom());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A true return means the interceptor has taken the error, so neither the
                    // conflict dialog nor the toast appears.
                    if (XAccountFlowManager.onFlowInterceptRequestError(mBindMobileFlow, errorEvent, errorCode, desc, object,
                            ((OnekeyLoginErrorResponse) response).rawResult)) {
                        return;
                    }

                    // Codes 1057 and 1001 open a conflict dialog whose positive button moves to
                    // page 51; its cancel button has no listener.
                    if (errorCode == 1057
                            || errorCode == 1001) {
                        //弹出提示窗
                        mConflictTipsDialog = new AccountTipsDialog.Builder(MobileOneBindPresenter.this.getContext())
                                .setTitle(MobileOneBindPresenter.this.getContext().getResources().getString(R.string.account_x_conflict_mobile_is_bind))
                                .setMessage(desc)
                                .setNegativeButton(MobileOneBindPresenter.this.getContext().getResources().getString(R.string.account_x_cancel), null)
                                .setPositiveButton(MobileOneBindPresenter.this.getContext().getResources().getString(R.string.account_x_conflict_change_mobile_num), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // 跳转手机号绑定页
                                        getView().getAccountHost().nextPage(51, null);
                                    }
                                }).setColorPalette(getView().getColorPaletteConfig()).show();
                    } else {
                        // Any other code shows desc as a toast, or nothing when desc is empty, as
                        // with an unrecognized errorType.
                        if (!TextUtils.isEmpty(desc)) {
                            getView().showToast(desc);
                        }
                    }
                }
            }

        };
        // The tickets are attached to the adapter before getToken starts, so they are in place
        // before any token callback can run.
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("not_login_ticket", mNotLoginTicket);
        extraMap.put("verify_ticket", mVerifyTicket);
        callback.setExtendInfo(extraMap);
        mOneLoginHelper.getToken(callback);
    }

    /**
     * Performs a bind-login with the profile key and the key from the brief lookup. The loading
     * dialog shown by the caller stays up until bindLoginSuccess or bindLoginError dismisses it.
     */
    private void bindLogin(String smsCodeKey) {
        HashMap<String, String> params = new HashMap<>();
        // The key is passed through StringUtils.encryptWithXor rather than sent as received.
        params.put("sms_code_key", StringUtils.encryptWithXor(smsCodeKey));
        BDAccountAPIV3Impl.instance().bindLogin(null, null, mProfileKey, null, params, new BindLoginCallback() {
            @Override
            public void onSuccess(MobileApiResponse<BindLoginObj> response) {
                bindLoginSuccess();
            }

            @Override
            public void onError(MobileApiResponse<BindLoginObj> response, int source) {
                bindLoginError(response);
            }
        });
    }

    /**
     * Shared end for bindLogin and reAuthLogin. It reports mPlatform to the monitor and finishes
     * the page whatever the bind scene.
     */
    private void bindLoginSuccess() {
        if (!hasView()) return;
        getView().dismissLoadingDialog();
        XAccountFlowManager.onFlowSuccess(mBindMobileFlow);
        MonitorUtils.bindMobileResult(mPlatform, "oneclick_bind",
                "+86", true, 0, null);
        getView().getAccountHost().finishPage();
    }

    private void bindLoginError(BaseApiResponse response) {
        if (!hasView()) return;
        getView().dismissLoadingDialog();
        // An empty server message falls back to mDefaultErrorSting for the flow and the toast,
        // while the monitor gets the raw errorMsg, which may be empty.
        String desc = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
        XAccountFlowManager.onFlowError(mBindMobileFlow, FlowResp.error(response.error, desc));
        MonitorUtils.bindMobileResult(mPlatform, "oneclick_bind", "+86", false, response.error, response.errorMsg);
        // The page is finished before the toast appears, and the toast is prefixed bindLogin even
        // when reAuthLogin failed.
        getView().getAccountHost().finishPage();
        getView().showToast("bindLogin: " + desc);
    }

    private void reAuthLogin(String ticket, String verifyTicket) {
        HashMap<String, String> params = new HashMap<>();
        params.put("not_login_ticket", ticket);
        params.put("verify_ticket", verifyTicket);
        // Shows the logging-in text on the loading dialog; bindLoginSuccess or bindLoginError
        // dismisses it.
        getView().showLoadingDialog(getContext().getString(R.string.account_x_doing_login));
        BDAccountPlatformImpl.instance().ssoWithProfileKeyLogin(mTargetPlatformAppId, mPlatform, mProfileKey, 0L, params, new CommonCallBack<UserApiResponse>() {
            @Override
            public void onSuccess(UserApiResponse response) {
                bindLoginSuccess();
            }

            @Override
            public void onError(UserApiResponse response, int source) {
                bindLoginError(response);
            }
        });
    }

    @Override
    public void getOneBrief() {
        // Shown once here. The noSuchUser path leaves it up, because bindLogin's callbacks dismiss
        // it.
        getView().showLoadingDialog();
        mOneLoginHelper.getToken(new AuthorizeCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (!hasView()) return;
                // The token bundle's values become the from, token and provider_app_id params of
                // the brief lookup for mPlatform.
                String accessToken = bundle.getString("access_token");
                String from = bundle.getString("carrier_from");
                String providerAppId = bundle.getString("carrier_app_id");
                final HashMap<String, String> params = new HashMap<>();
                params.put("from", from);
                params.put("token", accessToken);
                params.put("provider_app_id", providerAppId);
                NetworkHelper.getBrief(mPlatform, "/passport/user/get_brief_info_by_provider/", params, new NetworkHelper.GetBriefCallback() {

                    // When no user exists, the bind-login runs right away with no prompt.
                    @Override
                    public void noSuchUser(String smsCodeKey) {
                        if (!hasView()) return;
                        bindLogin(smsCodeKey);
                    }

                    @Override
                    public void success(boolean hasBindInConv, String smsCodeKey, String platformScreenName) {
                        if (!hasView()) return;
                        getView().dismissLoadingDialog();

                        // The linked account is already bound to the third-party platform, so
                        // confirming sends the user to jumpMobileBind to choose another number.
                        if (hasBindInConv) {
                            new AccountTipsDialog.Builder(getContext())
                                    .setMessage("此手机号关联的账号已绑定对应的三方平台账号，请更换其他手机号重试")
                                    .setPositiveButton(getContext().getString(R.string.account_x_label_confirm), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getView().jumpMobileBind();
                                        }
                                    }).show();
                        } else {
                            // Otherwise the user confirms binding to the account named by
                            // platformScreenName. Cancel goes back a page; continue shows the
                            // loading dialog again and runs bindLogin.
                            new AccountTipsDialog.Builder(getContext())
                                    .setTitle("")
                                    .setMessage(getContext().getString(R.string.account_x_bind_conflict_has_not_third_connect, platformScreenName))
                                    .setNegativeButton(getContext().getString(R.string.account_x_cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getView().getAccountHost().previousPage();
                                        }
                                    })
                                    .setPositiveButton("继续绑定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getView().showLoadingDialog();
                                            bindLogin(smsCodeKey);
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void unknownError(int errorCode, String errorMsg) {
                        if (!hasView()) return;
                        getView().dismissLoadingDialog();
                        // The error is only toasted, not passed to the flow manager. For example,
                        // code 5 with an empty message shows "getBrief: errorCode=5, " followed by
                        // the default text.
                        String desc = TextUtils.isEmpty(errorMsg) ? mDefaultErrorSting : errorMsg;
                        getView().showToast(new StringBuilder("getBrief: errorCode=").append(errorCode).append(", ")
                                .append(desc)
                                .toString());
                    }
                });
            }

            @Override
            public void onError(AuthorizeErrorResponse response) {
                if (!hasView()) return;
                getView().dismissLoadingDialog();
                // A failed token fetch shows "getToken: " followed by platformErrorMsg, or the
                // default text when that is empty.
                String desc = TextUtils.isEmpty(response.platformErrorMsg) ? mDefaultErrorSting : response.platformErrorMsg;
                getView().showToast(new StringBuilder("getToken: ")
                        .append(desc)
                        .toString());
            }
        });
    }

    /**
     * Maps the helper's net_type to a key and its resource text. For example, unicom_v2 gives
     * unicom and the unicom text, while null or an unknown name changes neither field.
     */
    private void judgeNetworkTypeText(String carrier) {
        if ("mobile".equals(carrier)) {
            mCarrierType = "mobile";
            mCarrierTypeText = getContext().getString(R.string.account_x_carrier_text_mobile);
        } else if ("telecom".equals(carrier) || "telecom_v2".equals(carrier)) {
            mCarrierType = "telecom";
            mCarrierTypeText = getContext().getString(R.string.account_x_carrier_text_telecom);
        } else if ("unicom".equals(carrier) || "unicom_v2".equals(carrier)) {
            mCarrierType = "unicom";
            mCarrierTypeText = getContext().getString(R.string.account_x_carrier_text_unicom);
        }
    }

    private void getSecretPhoneSuccess(String phoneNum) {
        mMobileNum = phoneNum;
        getView().onGetSecretPhoneSuccess();
    }

    private void getSecretPhoneFail() {
        getView().getAccountHost().nextPageReplaceCurrent(50, null);
    }
}

/*
 * Runs the upstream-SMS login screen: the user sends a prepared text message to a channel number,
 * then taps login, which first asks the server whether that message arrived and, if it did, signs
 * in with a new ticket. onCreate copies the phone number, message text, first ticket and channel
 * number from the arguments, and onViewCreated puts them into the labels and sets up two debounced
 * buttons. A login tap passes the protocol check, then calls upSmsQueryVerify, and a "success"
 * answer from it calls upSmsLogin. The loading dialog opened by the query stays up until one of
 * these requests ends, and login outcomes go both to monitoring and to the flow manager through
 * loginFlow.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.monitor.XAccountMonitorParams;
import com.bytedance.account.sdk.login.ui.login.contract.UpSmsLoginContract;
import com.bytedance.account.sdk.login.ui.login.presenter.UpSmsLoginPresenter;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.CommonRequestResponse;
import com.bytedance.sdk.account.impl.CommonRequestImpl;
import com.bytedance.sdk.account.utils.Utils;
import com.quasavex.assistantphone.R;

import app.util.text.TextHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class UpSmsLoginFragment extends BaseLoginFragment<UpSmsLoginContract.Presenter> implements UpSmsLoginContract.View {

    /**
     * Relative paths given to the shared common-request client: the query path is called first,
     * and the login path only after the query succeeds.
     */
    public static final String PATH_UPSMS_QUERY_VERIFY = "/passport/upsms/query_verify/";
    public static final String PATH_UPSMS_LOGIN = "/passport/upsms/login/";

    public TextView tvSmsContent;
    public TextView tvChannelMobile;
    public TextView tvSend;

    public Button btnLogin;

    /**
     * Set from the fragment arguments in onCreate; each stays null when there are no arguments or
     * the key is missing.
     */
    public String mobileNum;
    public String smsContent;
    /**
     * Used only for the query step; the login request uses the ticket returned by the query
     * instead.
     */
    public String verifyTicket1;
    public String channelMobile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so these fields are filled before the labels read
        // them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mobileNum = bundle.getString("mobile");
            smsContent = bundle.getString("sms_content");
            verifyTicket1 = bundle.getString("verify_ticket");
            channelMobile = bundle.getString("channel_mobile");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvSmsContent = view.findViewById(R.id.tv_sms_content);
        tvChannelMobile = view.findViewById(R.id.tv_channel_mobile);
        tvSend = view.findViewById(R.id.tv_send);
        btnLogin = view.findViewById(R.id.btn_login);

        mTvLoginTips.setText(getString(R.string.account_x_account_up_sms_main_text));
        mTvLoginSubTips.setText(getString(R.string.account_x_account_up_sms_sub_text, mobileNum));
        tvSmsContent.setText(getString(R.string.account_x_account_up_sms_sms_content, smsContent));
        tvChannelMobile.setText(getString(R.string.account_x_account_up_sms_channel_mobile, channelMobile));

        // Hands the channel number and message text to Utils.sendSms; nothing waits on the result,
        // so the user must come back and tap login.
        tvSend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Utils.sendSms(getContext(), channelMobile, smsContent);
            }
        });
        // Pre-ticks the agreement box when the layout has one; checkProtocol below gates the query
        // on it.
        if (mProtocolView != null) {
            mProtocolView.setCheck(true);
        }

        btnLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The query runs only once checkProtocol calls onCheck.
                checkProtocol(new ProtocolView.ProtocolCheckListener() {

                    @Override
                    public void onCheck() {
                        upSmsQueryVerify(verifyTicket1);
                    }
                });
            }
        });

        // Sets the inherited loginSuggestMethod to the same method label used in the monitoring
        // calls.
        loginSuggestMethod = "up_sms";
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_up_sms;
    }

    @Override
    public UpSmsLoginContract.Presenter createPresenter() {
        return new UpSmsLoginPresenter(getContext());
    }

    /**
     * Sends a GET to the login path with verify_ticket as its only parameter; it opens no dialog
     * of its own, and both callbacks dismiss the one left open by upSmsQueryVerify.
     */
    public void upSmsLogin(String verifyTicket) {
        HashMap params = TextHelper.buildSingleMap("verify_ticket", verifyTicket);
        CommonRequestImpl.instance().doCommonGetRequestWithPath(
                PATH_UPSMS_LOGIN,
                params,
                new CommonCallBack<CommonRequestResponse>() {
                    @Override
                    public void onError(CommonRequestResponse response, int errorCode) {
                        dismissLoadingDialog();
                        String mErrorMsg;
                        // Falls back to the generic error text when the server sends an empty
                        // message, so the toast, monitoring and flow error all carry the same
                        // non-empty text.
                        if (TextUtils.isEmpty(response.errorMsg)) {
                            mErrorMsg = getContext().getString(R.string.account_x_default_error_msg);
                        } else {
                            mErrorMsg = response.errorMsg;
                        }

                        showToast(mErrorMsg);
                        MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam()
                                .setLoginMethod("up_sms")
                                .setErrorCode(errorCode)
                                .setErrorMsg(mErrorMsg)
                                .setLoginFromErrorHandle(true)
                        );
                        XAccountFlowManager.onFlowError(loginFlow, FlowResp.error(errorCode, mErrorMsg));
                    }

                    @Override
                    public void onSuccess(CommonRequestResponse response) {
                        dismissLoadingDialog();
                        // isNewUser is read from the response's userInfo for monitoring; both
                        // paths mark the login as coming from error handling.
                        MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam()
                                .setLoginMethod("up_sms")
                                .setNewUser(response.userInfo.isNewUser)
                                .setLoginFromErrorHandle(true)
                        );
                        // The flow hears of success before the host page is finished.
                        XAccountFlowManager.onFlowSuccess(loginFlow);
                        getAccountHost().finishPage();
                    }
                }
        );
    }

    /**
     * Asks the server whether the upstream message has been received, sending upstream_verify_type
     * "1" and the ticket as GET parameters.
     */
    public void upSmsQueryVerify(String verifyTicket) {
        HashMap params = TextHelper.buildPairMap(
                "upstream_verify_type", "1",
                "verify_ticket", verifyTicket
        );
        // On success this dialog stays up through upSmsLogin, which dismisses it.
        showLoadingDialog(getString(R.string.account_x_account_up_sms_query_loading_text));
        CommonRequestImpl.instance().doCommonGetRequestWithPath(PATH_UPSMS_QUERY_VERIFY, params, new CommonCallBack<CommonRequestResponse>() {
            @Override
            public void onError(CommonRequestResponse response, int errorCode) {
                dismissLoadingDialog();
                // Shows the server message as it is, without the default-text fallback used in
                // upSmsLogin.
                showToast(response.errorMsg);
            }

            @Override
            public void onSuccess(CommonRequestResponse response) {
                // The answer sits under "data". For example, result_action "success" with
                // verify_ticket T2 calls upSmsLogin(T2) with the dialog still showing.
                // "auth_failed" closes the dialog and shows the auth-fail text. Any other value,
                // including a missing one that optString turns into "", shows the generic error.
                JSONObject verifyJson = response.result.optJSONObject("data");
                String resultAction = verifyJson.optString("result_action");
                if (TextUtils.equals("success", resultAction)) {
                    String newVerifyTicket = verifyJson.optString("verify_ticket");
                    upSmsLogin(newVerifyTicket);
                } else {
                    dismissLoadingDialog();
                    if (TextUtils.equals("auth_failed", resultAction)) {
                        showToast(getString(R.string.account_x_account_up_sms_auth_fail));
                    } else {
                        showToast(getString(R.string.account_x_default_error_msg));
                    }
                }
            }
        });
    }
}

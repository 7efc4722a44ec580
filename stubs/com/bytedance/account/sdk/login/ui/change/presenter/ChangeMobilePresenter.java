// Stand-in for the login SDK's change-phone page presenter: sends a code to the bound phone (step 1) or, with
// the ticket that step earned, to the new phone (step 2), then opens the code page. A new phone held by
// another account gets a code of its own (step 3) so the user can prove it before the conflict is shown.
package com.bytedance.account.sdk.login.ui.change.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.ChangeMobileFlow;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.ui.change.contract.ChangeMobileContract;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.helper.ChangeMobileHelper;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMobilePresenter extends BaseBusinessPresenter<ChangeMobileContract.View> implements ChangeMobileContract.Presenter {
    private String mVerifyTicket;
    private ChangeMobileFlow mChangeMobileFlow;

    public ChangeMobilePresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mVerifyTicket = savedInstanceState.getString("verify_mobile_ticket");
        }
        mChangeMobileFlow = XAccountFlowManager.getInstance().changeMobileFlow();
        SendCodeParam.setIs6Digits(use6Digits());
    }

    /** The passport never vouches for the environment here, so the bound phone is always checked first. */
    @Override
    public void checkEnv() {
        if (hasView()) {
            getView().onCheckEnvFinish();
        }
    }

    @Override
    public boolean isEnvSafe() {
        return false;
    }

    @Override
    public void sendCodeToOriginalMobile(final String areaCode, final String mobile) {
        getView().showLoadingDialog();
        ChangeMobileHelper.sendCodeToOld(areaCode + mobile, new CodePageCallback(areaCode, mobile, 1, 28));
    }

    @Override
    public void sendCodeToNewMobile(final String areaCode, final String mobile) {
        getView().showLoadingDialog();
        ChangeMobileHelper.sendCodeToNew(areaCode + mobile, mVerifyTicket, false, new CodePageCallback(areaCode, mobile, 2, 20));
    }

    private final class CodePageCallback implements AccountSdkCallback<SendCodeResponseData> {
        private final String areaCode;
        private final String mobile;
        private final int state;
        private final int codeType;

        CodePageCallback(String areaCode, String mobile, int state, int codeType) {
            this.areaCode = areaCode;
            this.mobile = mobile;
            this.state = state;
            this.codeType = codeType;
        }

        @Override
        public void onSuccess(AccountSdkResponse<SendCodeResponseData> response) {
            if (!hasView()) {
                return;
            }
            getView().dismissLoadingDialog();
            getView().onSendSmsCodeSuccess();
            MonitorUtils.sendSms(mChangeMobileFlow, false, codeType, "text", true, 0, null);
            Bundle bundle = new Bundle();
            bundle.putString("mobile_num", mobile);
            bundle.putString("area_code", areaCode);
            bundle.putInt("change_mobile_state", state);
            bundle.putString("verify_mobile_ticket", mVerifyTicket);
            getView().getAccountHost().nextPage(1001, bundle);
        }

        @Override
        public void onError(AccountSdkResponse<SendCodeResponseData> response) {
            if (!hasView()) {
                return;
            }
            if (state == 2 && response.errorCode == 1057) {
                ChangeMobileHelper.sendCodeToNewIgnoreConflict(areaCode + mobile, mVerifyTicket,
                        new CodePageCallback(areaCode, mobile, 3, 26));
                return;
            }
            getView().dismissLoadingDialog();
            String errorMsg = TextUtils.isEmpty(response.errorMessage) ? mDefaultErrorSting : response.errorMessage;
            MonitorUtils.sendSms(mChangeMobileFlow, false, codeType, "text", false, response.errorCode, errorMsg);
            XAccountFlowManager.onFlowError(mChangeMobileFlow, FlowResp.error(response.errorCode, errorMsg));
            JSONObject data = response.data != null && response.data.jsonResult != null
                    ? response.data.jsonResult.optJSONObject("data") : null;
            JSONObject requestParams = new JSONObject();
            try {
                requestParams.put("mobile", areaCode + mobile);
            } catch (JSONException ignored) {
            }
            if (XAccountFlowManager.onFlowInterceptRequestError(mChangeMobileFlow, 100, response.errorCode, errorMsg, requestParams, data)) {
                return;
            }
            getView().showErrorMsg(errorMsg);
        }
    }
}

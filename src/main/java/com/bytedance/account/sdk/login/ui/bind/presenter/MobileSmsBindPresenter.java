/*
 * Sends the SMS code used to bind a mobile number and, on success, opens page 1000 with the
 * number, area code, entry source and bind scene in its Bundle. Mainland numbers are
 * format-checked before any request. Errors go first to XAccountFlowManager's interceptor; if it
 * declines, codes 1057 and 1001 raise a number-already-bound dialog whose buttons depend on
 * mBindScene. onCreate reads enter_from and sets the SendCodeParam digit mode, so it should run
 * before sendSmsCode.
 */
package com.bytedance.account.sdk.login.ui.bind.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.ui.bind.contract.MobileSmsBindContract;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.impl.BDAccountCommonApiImpl;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;
import com.quasavex.assistantphone.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSmsBindPresenter extends BaseBindPresenter<MobileSmsBindContract.View> implements MobileSmsBindContract.Presenter {

    /**
     * Copied from the launch Bundle and forwarded to the next page; it stays null when no Bundle
     * was given.
     */
    private String mEnterFrom;

    public MobileSmsBindPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            mEnterFrom = bundle.getString("enter_from");
        }
        // setIs6Digits is a static call, so the digit mode applies to SendCodeParam as a whole,
        // not only to this presenter's requests.
        SendCodeParam.setIs6Digits(use6Digits());
    }

    @Override
    public void sendSmsCode(final String code, final String mobileNum, int smsType, boolean is6Digits) {
        // The area code and number are joined, for example +86 and 13800000000 give
        // +8613800000000.
        final String mobile = code + mobileNum;
        // 中国大陆手机号校验
        if (CommonUtils.isInlandMobile(mobile) && !CommonUtils.isMobileNum(mobile)) {
            // Only numbers that isInlandMobile accepts are format-checked; other numbers go to the
            // server as entered. A failed check returns before the keyboard or the loading dialog
            // change.
            if (hasView()) getView().showErrorMsg(getContext().getString(R.string.account_x_mobile_num_error_tips));
            return;
        }

        KeyboardController.hideKeyboard(getContext());
        getView().showLoadingDialog();
        SendCodeParam sendCodeParam = new SendCodeParam.Builder(mobile, smsType).build();
        BDAccountCommonApiImpl.instance().sendCode(sendCodeParam, new AccountSdkCallback<SendCodeResponseData>() {
            @Override
            public void onSuccess(AccountSdkResponse<SendCodeResponseData> response) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    getView().onSendSmsCodeSuccess();
                    Bundle bundle = new Bundle();
                    // The next page gets the number and the area code as separate values, not the
                    // joined string.
                    bundle.putInt("from_account_page", 51);
                    bundle.putString("mobile_num", mobileNum);
                    bundle.putString("area_code", code);
                    bundle.putString("enter_from", mEnterFrom);
                    bundle.putString("bind_scene", mBindScene);
                    getView().getAccountHost().nextPage(1000, bundle);
                }
                // The monitor call runs even when the view is gone, whereas onError returns first
                // and skips its monitoring.
                MonitorUtils.sendSms(mBindMobileFlow, false, 8,
                        "text", true, 0, null);
            }

            @Override
            public void onError(AccountSdkResponse<SendCodeResponseData> response) {
                if (!hasView()) {
                    return;
                }
                getView().dismissLoadingDialog();

                String errorMessage = TextUtils.isEmpty(response.errorMessage) ? mDefaultErrorSting : response.errorMessage;
                MonitorUtils.sendSms(mBindMobileFlow, false, 8,
                        "text", false, response.errorCode, errorMessage);

                // The server's data object is handed to the interceptor as its extra JSON, or null
                // when the response has no JSON result.
                JSONObject captcha = response.data.jsonResult != null ? response.data.jsonResult.optJSONObject("data") : null;
                JSONObject errorParams = new JSONObject();
                try {
                    errorParams.put("mobile", mobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A true return means the interceptor handled the error, so neither the conflict
                // dialog nor the inline message appears.
                if (XAccountFlowManager.onFlowInterceptRequestError(mBindMobileFlow, 100, response.errorCode, errorMessage,
                        errorParams, captcha)) {
                    return;
                }

                // Codes 1057 and 1001 are treated as the number already being bound; any other
                // error is shown inline.
                if (response.errorCode == 1057
                        || response.errorCode == 1001) {
                    bindConflict(errorMessage);
                } else {
                    getView().showErrorMsg(errorMessage);
                }
            }
        });

    }

    /**
     * 绑定手机号已经被绑定
     */
    private void bindConflict(String msg) {
        // third_login and third_register get the dialog with no cancel button; every other scene,
        // including a null one, gets the default dialog.
        if (TextUtils.equals(mBindScene, "third_login")
                || TextUtils.equals(mBindScene, "third_register")) {
            bindConflictForceBind(msg);
        } else {
            bindConflictDefault(msg);
        }
    }

    /**
     * 非强制绑定流程，让用户变更手机号继续绑定
     */
    private void bindConflictDefault(String msg) {
        mConflictTipsDialog = new AccountTipsDialog.Builder(getContext())
                .setTitle(getContext().getResources().getString(R.string.account_x_conflict_mobile_is_bind))
                .setMessage(msg)
                .setNegativeButton(getContext().getResources().getString(R.string.account_x_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel closes the page only in bind-login mode; otherwise the user stays
                        // on the form.
                        if (getView().isBindLogin()) {
                            getView().getAccountHost().finishPage();
                        }
                    }
                })
                .setPositiveButton(getContext().getResources().getString(R.string.account_x_conflict_change_mobile_num), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getView().clearMobile();
                    }
                }).setColorPalette(getView().getColorPaletteConfig()).show();
    }

    /**
     * 强制绑定流程，让用户变更手机号继续绑定
     */
    private void bindConflictForceBind(String msg) {
        // This dialog offers no cancel button; confirming clears the number for another try.
        mConflictTipsDialog = new AccountTipsDialog.Builder(getContext())
                .setTitle(getContext().getResources().getString(R.string.account_x_conflict_mobile_is_bind))
                .setMessage(msg)
                .setPositiveButton(getContext().getResources().getString(R.string.account_x_label_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getView().clearMobile();
                    }
                }).setColorPalette(getView().getColorPaletteConfig()).show();
    }
}

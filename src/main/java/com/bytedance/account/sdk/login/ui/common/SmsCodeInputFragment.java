/*
 * Screen where the user enters an SMS code for login, for binding a mobile number, or when
 * continuing error 1039 with a mobile ticket. onCreate reads the number, page and ticket values
 * from the arguments, and onViewCreated wires the code input and resend label and starts the
 * countdown. When a code is complete, fromErrorHandle, mFromPage and mBindScene pick the presenter
 * call. The presenter answers through onSendSmsCodeFinish, onActionError and updateMobileTicket.
 * Under error 1039 an empty mobile ticket shows an error toast and goes back.
 */
package com.bytedance.account.sdk.login.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.entity.AuthCodeLength;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.quasavex.assistantphone.R;

import java.util.HashMap;
import java.util.Map;

public class SmsCodeInputFragment extends CodeInputFragment<SmsCodeInputContract.Presenter> implements SmsCodeInputContract.View {

    private String mMobile;
    private String mAreaCode;
    private int mFromPage;
    private boolean needMaskMobile;
    private String mobileTicket;
    private String mBindScene;
    private int fromErrorHandle;

    /**
     * Only page values 4 and 51 with a custom UI config give page content; every other case
     * returns null.
     */
    @Override
    public PageContent getPageContentConfig() {
        if (mCustomUiConfig != null) {
            if (mFromPage == 4) {
                return mCustomUiConfig.getLoginPageContent();
            } else if (mFromPage == 51) {
                return mCustomUiConfig.getBindMobilePageContent();
            }
        }
        return null;
    }

    @Override
    public SmsCodeInputContract.Presenter createPresenter() {
        return new SmsCodeInputPresenter(getContext());
    }

    @Override
    public void onActionError() {
        // Clears the typed digits after a failed action so the code can be entered again.
        mCodeInputLayout.clearContent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMobile = getArguments().getString("mobile_num");
            // Defaults to an empty string when absent, while the int values default to 0, which
            // matches none of 4, 51 or 1039.
            mAreaCode = getArguments().getString("area_code", "");
            mFromPage = getArguments().getInt("from_account_page");
            needMaskMobile = getArguments().getBoolean("need_mask_mobile");
            mBindScene = getArguments().getString("bind_scene");
            fromErrorHandle = getArguments().getInt("from_error_handle");
            mobileTicket = getArguments().getString("mobile_ticket");

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_sms_code_input;
    }

    @Override
    public void onSendSmsCodeFinish(boolean isSuccess) {
        // On success the ticker restarts and its listener takes over the resend label. On failure
        // only the label is re-enabled, undoing the disable done on click.
        if (isSuccess) {
            mTvErrorTip.setVisibility(View.GONE);
            mCodeInputLayout.clearContent();
            KeyboardController.showKeyboard(getContext());
            mCountdownTicker.restart();
        } else {
            mTvResend.setEnabled(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super has assigned the views; even if it sends the user back, the setup below
        // still runs.
        checkErrorHandleFail();
        mCodeInputLayout.setOnCodeCompleteListener(new CodeInputLayout.OnCodeCompleteListener() {
            @Override
            public void onComplete(String code) {
                KeyboardController.hideKeyboard(getActivity());
                mTvErrorTip.setVisibility(View.GONE);
                // Completions while loading is shown are ignored, so one code is not submitted
                // twice.
                if (!isShowingLoading()) {
                    // Error 1039 takes precedence over the page, and its request carries only the
                    // mobile ticket and no number. Page 4 joins area code and number with no
                    // separator: "+1" and "5550100" give "+15550100". Page 51 fetches a brief for
                    // the third_register scene, or else binds with tickets read from the arguments
                    // at that moment. Any other page does nothing.
                    if (fromErrorHandle == 1039) {
                        Map<String, String> actionParams = new HashMap<>();
                        actionParams.put("mobile_ticket", mobileTicket);
                        getPresenter().mobileSmsLogin(null, code, actionParams);
                    } else if (mFromPage == 4) {
                        getPresenter().mobileSmsLogin(mAreaCode + mMobile, code, null);
                    } else if (mFromPage == 51) {
                        if (TextUtils.equals(mBindScene, "third_register")) {
                            getPresenter().mobileGetBrief(mAreaCode, mMobile, code);
                        } else {
                            String notLoginTicket = null;
                            String verifyTicket = null;
                            if (getArguments() != null) {
                                notLoginTicket = getArguments().getString("not_login_ticket");
                                verifyTicket = getArguments().getString("verify_ticket");
                            }
                            getPresenter().mobileSmsBind(mAreaCode, mMobile, code, notLoginTicket, verifyTicket);
                        }
                    }
                }
            }
        });
        if (mCustomUiConfig != null) {
            CommonConfig commonConfig = mCustomUiConfig.getCommonConfig();
            if (commonConfig != null) {
                AuthCodeLength authCodeLength = commonConfig.getAuthCodeLength();
                if (authCodeLength != null) {
                    mCodeInputLayout.setCodeNumber(authCodeLength.getSmsCodeLength());
                }
            }
        }
        mCodeInputLayout.updateFocus();
        KeyboardController.showKeyboard(getContext());
        mTvResend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The label is disabled before sending, so this drops taps during the countdown or
                // a pending request.
                if (!mTvResend.isEnabled()) return;
                mTvResend.setEnabled(false);
                Map<String, String> actionParams = new HashMap<>();
                // The ticket is added only under error 1039 and when non-empty; otherwise an empty
                // map is sent.
                if (fromErrorHandle == 1039 && !TextUtils.isEmpty(mobileTicket)) {
                    actionParams.put("mobile_ticket", mobileTicket);
                }
                getPresenter().sendSmsCode(mAreaCode, mMobile, actionParams);
            }
        });
        mTvMainTips.setText(getString(R.string.account_x_input_sms_code));
        mTvSubTips.setVisibility(View.VISIBLE);
        String mobileNum = mMobile;
        // With area code "+1" and an unmasked "5550100", the text ends in "+1 5550100".
        if (needMaskMobile) {
            mobileNum = CommonUtils.formatMaskMobileNum(mMobile);
        }
        mTvSubTips.setText(getString(R.string.account_x_send_sms_code_to)
                + mAreaCode
                + " "
                + mobileNum);
        mCountdownTicker.start();

        coloringUi();
    }

    @Override
    public void updateMobileTicket(String ticket) {
        // Rechecks at once, so an empty ticket under error 1039 still ends the screen.
        mobileTicket = ticket;
        checkErrorHandleFail();
    }

    // Handling error 1039 cannot continue without a mobile ticket
    private void checkErrorHandleFail() {
        boolean success = true;
        if (fromErrorHandle == 1039 && TextUtils.isEmpty(mobileTicket)) {
            success = false;
        }

        if (!success) {
            errorHandleFail();
        }
    }

    private void errorHandleFail() {
        // The toast is shown either way; going back needs an attached activity.
        showToast(getString(R.string.account_x_default_error_msg));
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();

        if (colorPalette == null) {
            return ;
        }

        // Only the code input colour is set here; the base class has already coloured the other
        // views.
        mCodeInputLayout.setTextColor(colorPalette.getMainTextColor());
    }

}

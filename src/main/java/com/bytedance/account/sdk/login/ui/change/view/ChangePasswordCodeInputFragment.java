/*
 * Collects a verification code for changing or resetting a password and hands it to the presenter,
 * which sends and checks codes and calls back onSendCodeFinish and onActionError. onViewCreated
 * picks the path. If the user is logged in or the presenter has no account, it either shows a
 * choice dialog (when both mobile and email exist) or sends a code to the one that is present.
 * Otherwise it runs a reset for the presenter's account and starts the countdown at once. The
 * flags set on that path decide which presenter methods the completion and resend handlers call.
 */
package com.bytedance.account.sdk.login.ui.change.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.entity.AuthCodeLength;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.change.contract.ChangePasswordCodeInputContract;
import com.bytedance.account.sdk.login.ui.change.presenter.ChangePasswordCodeInputPresenter;
import com.bytedance.account.sdk.login.ui.common.CodeInputFragment;
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.sdk.account.api.IBDAccount;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.quasavex.assistantphone.R;

public class ChangePasswordCodeInputFragment extends CodeInputFragment<ChangePasswordCodeInputContract.Presenter> implements ChangePasswordCodeInputContract.View {
    /**
     * Set by sendCodeByEmail and sendCodeByMobile just after their send request; it picks mobile
     * or email for validation, resend and the sub-tip text.
     */
    private boolean mUseMobileToChange;

    /**
     * Set only in the account branch of onViewCreated; it routes code completion and resend to the
     * reset methods instead of the change methods.
     */
    private boolean mIsResetPassword;

    /**
     * Stays null without a custom or common config, and then the input layout keeps its own code
     * length and input type.
     */
    private AuthCodeLength mAuthCodeLength;
    private IBDAccount mIBDAccount;
    //弹窗选择验证方式
    private ChangePasswordWaySelectDialog mSelectDialog;

    /**
     * The dialog cannot be dismissed by back or outside touch, so onCancel is the only way out,
     * and it closes the whole page rather than leaving no send target.
     */
    private final ChangePasswordWaySelectDialog.OnSelectListener mOnSelectListener = new ChangePasswordWaySelectDialog.OnSelectListener() {
        @Override
        public void onCancel() {
            getAccountHost().finishPage();
        }

        @Override
        public void onSelectEmail() {
            sendCodeByEmail();
        }

        @Override
        public void onSelectMobile() {
            sendCodeByMobile();
        }
    };

    /**
     * Applies only the main text color; with no palette the layout keeps its default colors.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }
        mCodeInputLayout.setTextColor(colorPalette.getMainTextColor());
    }

    @Override
    public ChangePasswordCodeInputContract.Presenter createPresenter() {
        return new ChangePasswordCodeInputPresenter(getContext());
    }

    @Override
    public PageContent getPageContentConfig() {
        // Returns null when no custom UI config was supplied.
        return mCustomUiConfig != null ? mCustomUiConfig.getChangePasswordPageContent() : null;
    }

    @Override
    public void onActionError() {
        // Clears the boxes after a failed validation so the user can type the whole code again.
        mCodeInputLayout.clearContent();
    }

    @Override
    public void onActionSuccess() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained here so that onViewCreated can read login state and contact details.
        mIBDAccount = BDAccountDelegateInner.instance(getContext());
        if (mCustomUiConfig != null) {
            CommonConfig commonConfig = mCustomUiConfig.getCommonConfig();
            if (commonConfig != null) {
                mAuthCodeLength = commonConfig.getAuthCodeLength();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reference is cleared only when the dialog was still showing.
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Wipes any stale code each time the fragment becomes visible again.
        if (!hidden) {
            if (mCodeInputLayout != null) {
                mCodeInputLayout.clearContent();
            }
        }
    }

    @Override
    public void onSendCodeFinish(boolean isSuccess) {
        if (isSuccess) {
            mTvErrorTip.setVisibility(View.GONE);
            mCodeInputLayout.clearContent();
            // The sub-tip is set here only for logged-in users; the reset path already wrote it in
            // onViewCreated.
            if (mIBDAccount.isLogin()) {
                mTvSubTips.setVisibility(View.VISIBLE);
                if (mUseMobileToChange) {
                    mTvSubTips.setText(getString(R.string.account_x_send_sms_code_to) + mIBDAccount.getUserMobile());
                } else {
                    mTvSubTips.setText(getString(R.string.account_x_send_sms_code_to) + mIBDAccount.getUserEmail());
                }
            }

            KeyboardController.showKeyboard(getContext());
            // On failure no countdown runs, so resend is re-enabled straight away instead.
            mCountdownTicker.restart();
        } else {
            mTvResend.setEnabled(true);
            mTvResend.setText(getString(R.string.account_x_resend_sms_code));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCodeInputLayout.setOnCodeCompleteListener(new CodeInputLayout.OnCodeCompleteListener() {
            @Override
            public void onComplete(String code) {
                KeyboardController.hideKeyboard(getActivity());
                mTvErrorTip.setVisibility(View.GONE);
                // Skips validation while a request is loading, so completing the code again cannot
                // submit twice.
                if (!isShowingLoading()) {
                    if (mIsResetPassword) {
                        getPresenter().validateResetCode(code);
                    } else {
                        getPresenter().validateChangeCode(mUseMobileToChange, code);
                    }
                }
            }
        });

        mTvResend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Disabling the button before the request blocks a second send until
                // onSendCodeFinish re-enables it after a failure.
                if (!mTvResend.isEnabled()) {
                    return;
                }
                mTvResend.setEnabled(false);
                if (mIsResetPassword) {
                    getPresenter().sendResetCode();
                } else {
                    // The second argument is true for a resend and false for the first send in
                    // sendCodeByEmail and sendCodeByMobile.
                    getPresenter().sendChangeCode(mUseMobileToChange, true);
                }
            }
        });
        mTvMainTips.setText(getString(R.string.account_x_input_sms_code));
        String account = getPresenter().getAccount();
        // A logged-in user, or a missing account, means a change flow that uses the user's own
        // contacts; otherwise the account is treated as a reset target.
        if (mIBDAccount.isLogin() || TextUtils.isEmpty(account)) {
            // The keyboard is hidden first so it does not cover the dialog.
            if (!TextUtils.isEmpty(mIBDAccount.getUserMobile()) && !TextUtils.isEmpty(mIBDAccount.getUserEmail())) {
                KeyboardController.hideKeyboard(getContext());
                mSelectDialog = new ChangePasswordWaySelectDialog(getContext(), mOnSelectListener);
                mSelectDialog.setUiConfigEntity(mCustomUiConfig);
                mSelectDialog.setCanceledOnTouchOutside(false);
                mSelectDialog.setCancelable(false);
                mSelectDialog.show();
            } else {
                // With only one contact, email is preferred; when neither exists, this still falls
                // through to mobile.
                if (!TextUtils.isEmpty(mIBDAccount.getUserEmail())) {
                    sendCodeByEmail();
                } else {
                    sendCodeByMobile();
                }
            }
        } else {
            if (mAuthCodeLength != null) {
                // A mobile number gets the SMS code length with the default input type; any other
                // account is treated as email, with text input and the email length.
                if (CommonUtils.isMobileNum(account)) {
                    mCodeInputLayout.setCodeNumber(mAuthCodeLength.getSmsCodeLength());
                } else {
                    mCodeInputLayout.setInputType(CodeInputLayout.InputType.TEXT);
                    mCodeInputLayout.setCodeNumber(mAuthCodeLength.getEmailCodeLength());
                }
            }
            mCodeInputLayout.updateFocus();
            mTvSubTips.setVisibility(View.VISIBLE);
            mTvSubTips.setText(getString(R.string.account_x_send_sms_code_to) + account);
            // The reset flag is set here because no send call runs on this path and the countdown
            // is started directly.
            mIsResetPassword = true;
            mCountdownTicker.start();
            KeyboardController.showKeyboard(getContext());
            coloringUi();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_change_password_code_input;
    }

    private void sendCodeByEmail() {
        if (mAuthCodeLength != null) {
            // Email codes use text input, while the mobile path leaves the input type unchanged.
            mCodeInputLayout.setInputType(CodeInputLayout.InputType.TEXT);
            mCodeInputLayout.setCodeNumber(mAuthCodeLength.getEmailCodeLength());
        }
        getPresenter().sendChangeCode(false, false);
        mUseMobileToChange = false;
        coloringUi();
    }

    private void sendCodeByMobile() {
        if (mAuthCodeLength != null) {
            mCodeInputLayout.setCodeNumber(mAuthCodeLength.getSmsCodeLength());
        }
        getPresenter().sendChangeCode(true, false);
        mUseMobileToChange = true;
        coloringUi();
    }

}

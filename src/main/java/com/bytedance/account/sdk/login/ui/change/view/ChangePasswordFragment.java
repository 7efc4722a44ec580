/*
 * Runs a two-step change-password screen: in state 1 the user enters a mobile number or email,
 * according to the login mode, and asks for a code; in state 2 the user types a new password and
 * submits it. onCreate reads the state and a prefilled account from the arguments. onViewCreated
 * shows only the matching input block and adds text watchers that call updateBtnState to enable
 * the action button. Clicks on every view go through onClick into one debounced listener, which
 * hands the work to the presenter. The area-code picker uses request code 100 and returns through
 * onActivityResult.
 */
package com.bytedance.account.sdk.login.ui.change.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.ChangePasswordPageContent;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessFragment;
import com.bytedance.account.sdk.login.ui.change.contract.ChangePasswordContract;
import com.bytedance.account.sdk.login.ui.change.presenter.ChangePasswordPresenter;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.SharedPreferenceHelper;
import com.bytedance.sdk.account.api.IBDAccount;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.quasavex.assistantphone.R;

public class ChangePasswordFragment extends BaseBusinessFragment<ChangePasswordContract.Presenter> implements ChangePasswordContract.View, View.OnClickListener {
    private Button mBtnAction;
    private View mDivider;
    private EditText mEtAccount;
    private EditText mEtPassword;
    private TextView mTvErrorTip;
    private TextView mTvMainTips;
    private TextView mTvSubTips;
    // page state: 1 = enter account and send code, 2 = set new password
    private int mPageState;
    /**
     * Account text taken from the arguments; in mobile mode it is shortened by the area code
     * before it is shown.
     */
    private String mInputAccount;
    // login mode: 0 = mobile, 1 = email, 2 = mobile or email
    private int mLoginMode = 2;
    private TextView mTvUnusualAccount;
    /**
     * Label (first) and page to open (second) for the fallback link; the link is shown only when
     * both are non-empty.
     */
    private Pair<String, String> mUnusualAccountClickInfo;
    private TextView mTvAreaCode;
    /**
     * Prefix put before the typed number in mobile mode; it is loaded from shared preferences and
     * replaced after a picker result.
     */
    private String mMobileAreaCode;
    private IBDAccount mIBDAccount;
    /**
     * Selected state means the password is currently shown as plain text.
     */
    private View mIvPasswordGlance;
    /**
     * Set when onCreate forwards to another page, so onViewCreated does not open the keyboard.
     */
    private boolean mIsSkip;

    /**
     * Every clickable view registers this fragment, and onClick forwards here, so all clicks share
     * one debouncing listener.
     */
    private final DebouncingOnClickListener debouncingOnClickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            int id = v.getId();
            if (id == R.id.area_code_container) {
                selectAreaCode();
            } else if (id == R.id.btn_action) {
                KeyboardController.hideKeyboard(getContext());
                // Checks the enabled state again so that a click never submits input that
                // updateBtnState has judged invalid.
                if (!mBtnAction.isEnabled()) {
                    return;
                }
                // Clears any earlier error before a new attempt; a failed pattern check below
                // shows it again.
                mTvErrorTip.setVisibility(View.INVISIBLE);
                if (mPageState == 1) {
                    // In mobile mode getInputAccount returns the area code followed by the digits.
                    getPresenter().sendCode(getInputAccount());
                } else {
                    String newPassword = getInputPassword();
                    PageContent pageContent = getPageContentConfig();
                    if (pageContent instanceof ChangePasswordPageContent) {
                        ChangePasswordPageContent changePasswordPageContent = (ChangePasswordPageContent) pageContent;
                        // 自己校验, 防止正则过不了, 提交联网
                        String regex = changePasswordPageContent.getPasswordRegex();
                        // String.matches needs the whole password to fit the pattern. A mismatch
                        // shows the rule tips and stops before the presenter is called. An empty
                        // or missing pattern skips the check, and a pattern that throws is printed
                        // and the password is submitted anyway.
                        if (!TextUtils.isEmpty(regex)) {
                            try {
                                if (!newPassword.matches(regex)) {
                                    showErrorMsg(changePasswordPageContent.getPasswordRuleTips());
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Login state picks the call: a logged-in user changes the password, otherwise
                    // the reset flow is used.
                    if (mIBDAccount.isLogin()) {
                        getPresenter().changePassword(newPassword);
                    } else {
                        getPresenter().resetPassword(newPassword);
                    }
                }
            } else if (id == R.id.tv_unusual_account) {
                if (mUnusualAccountClickInfo != null) {
                    KeyboardController.hideKeyboard(getContext());
                    getPresenter().openWebPage(mUnusualAccountClickInfo.second, null);
                }
            } else if (id == R.id.iv_clear_account) {
                mEtAccount.setText("");
            } else if (id == R.id.iv_clear_password) {
                mEtPassword.setText("");
            } else if (id == R.id.iv_password_glance) {
                // Selected means the password is visible, so this click hides it, and the reverse.
                boolean isSelected = mIvPasswordGlance.isSelected();
                int length = mEtPassword.getText().length();
                if (isSelected) {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // Changing the input type moves the caret, so it is put back at the end of the
                // existing text.
                mEtPassword.setSelection(length);
                mIvPasswordGlance.setSelected(!isSelected);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // State defaults to 1 when the key is absent; with no arguments at all mPageState
            // stays 0 and onViewCreated builds neither block.
            mPageState = bundle.getInt("change_password_state", 1);
            mInputAccount = bundle.getString("account_text");
        }

        mIBDAccount = BDAccountDelegateInner.instance(getContext());
        // A logged-in user has no account to enter, so state 1 is replaced by another page at
        // once, and mIsSkip keeps the keyboard closed.
        if (mIBDAccount.isLogin() && mPageState == 1) {
            getAccountHost().nextPageReplaceWithTarget(1002, null);
            mIsSkip = true;
        }
        // mLoginMode keeps its default of 2 unless the custom UI config supplies one.
        UiConfigEntity uiConfigEntity = mCustomUiConfig;
        if (uiConfigEntity != null) {
            CommonConfig commonConfig = uiConfigEntity.getCommonConfig();
            if (commonConfig != null) {
                mLoginMode = commonConfig.getLoginMode();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvMainTips = view.findViewById(R.id.tv_main_tips);
        mTvSubTips = view.findViewById(R.id.tv_sub_tips);

        View accountInputContainer = view.findViewById(R.id.account_input_container);
        View pwdInputContainer = view.findViewById(R.id.password_input_container);

        View areaCodeContainer = view.findViewById(R.id.area_code_container);

        mEtAccount = view.findViewById(R.id.et_account);
        mEtPassword = view.findViewById(R.id.et_password);
        mBtnAction = view.findViewById(R.id.btn_action);
        mTvErrorTip = view.findViewById(R.id.tv_error_tip);
        mDivider = view.findViewById(R.id.divider);
        mTvAreaCode = view.findViewById(R.id.area_code_tv);
        mBtnAction.setOnClickListener(this);
        mTvUnusualAccount = view.findViewById(R.id.tv_unusual_account);
        mTvUnusualAccount.setOnClickListener(this);
        PageContent pageContent = getPageContentConfig();

        if (mPageState == 1) {
            // 设置返回按钮图标
            ImageView tvError = mIvBack;
            if (tvError != null) {
                tvError.setImageDrawable(CommonUtils.getBackIconDrawable(getContext(), getPageContentConfig()));
            }

            // Mobile-only mode uses numeric input and a visible area-code picker. It starts from
            // the saved area code, or getDefaultAreaCode when none is saved.
            if (mLoginMode == 0) {
                mEtAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtAccount.setHint(R.string.account_x_please_input_mobile_with_the_account);
                areaCodeContainer.setVisibility(View.VISIBLE);
                areaCodeContainer.setOnClickListener(this);
                String mobileAreaCode = SharedPreferenceHelper.getInstance().getString("cache_key_mobile_area_code", getDefaultAreaCode());
                mMobileAreaCode = mobileAreaCode;
                mTvAreaCode.setText(mobileAreaCode);

                // strip the area code from the prefilled account, it is shown separately
                if (mInputAccount != null && mMobileAreaCode != null && mInputAccount.startsWith(mMobileAreaCode)) {
                    // For example, area code +1 and prefilled +15551234567 leave 5551234567 in the
                    // box, and getInputAccount adds +1 back later.
                    mInputAccount = mInputAccount.substring(mMobileAreaCode.length());
                }

                // The 13-character cap counts every character in the field, spaces included.
                mEtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                mEtAccount.setPadding((int) CommonUtils.dip2Px(getContext(), 14f), 0, 0, 0);
            } else if (mLoginMode == 1) {
                mEtAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                mEtAccount.setHint(R.string.account_x_please_input_email_with_the_account);
                areaCodeContainer.setVisibility(View.GONE);
            } else {
                mEtAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtAccount.setHint(R.string.account_x_please_input_mobile_or_email_with_the_account);
                areaCodeContainer.setVisibility(View.GONE);
            }

            accountInputContainer.setVisibility(View.VISIBLE);
            pwdInputContainer.setVisibility(View.GONE);
            if (pageContent instanceof ChangePasswordPageContent) {
                ChangePasswordPageContent changePasswordPageContent = (ChangePasswordPageContent) pageContent;
                mUnusualAccountClickInfo = changePasswordPageContent.getVerifyWayUnavailableClickInfo();
                if (mUnusualAccountClickInfo != null && !TextUtils.isEmpty(mUnusualAccountClickInfo.first) && !TextUtils.isEmpty(mUnusualAccountClickInfo.second)) {
                    mTvUnusualAccount.setVisibility(View.VISIBLE);
                    mTvUnusualAccount.setText(mUnusualAccountClickInfo.first);
                }
            }

            mTvMainTips.setText(getString(R.string.account_x_change_password));
            mBtnAction.setText(getString(R.string.account_x_get_auth_code));
            View clearAccount = view.findViewById(R.id.iv_clear_account);
            clearAccount.setOnClickListener(this);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mLoginMode == 0) {
                        CommonUtils.formatMobileNum(s, mEtAccount, this);
                    } else if (mLoginMode == 2) {
                        // 针对 +86 开头中国手机号做限制
                        if (s.toString().startsWith("+86") && s.length() > 14) {
                            // Setting the text fires this watcher again, and the shortened text
                            // passes the second time without change. For example, 16 characters
                            // starting with +86 keep only the first 14, that is +86 plus eleven
                            // digits.
                            mEtAccount.setText(s.subSequence(0, 14));
                            mEtAccount.setSelection(14);
                        } else if (s.toString().startsWith("+") && s.length() > 16) {
                            mEtAccount.setText(s.subSequence(0, 16));
                            mEtAccount.setSelection(16);
                        }
                    }
                    // Runs after any trimming, so the button reflects the final text.
                    updateBtnState();
                    clearAccount.setVisibility(s.length() < 1 ? View.INVISIBLE : View.VISIBLE);
                }
            };

            // The watcher is added before the prefill, so the setText below already runs
            // validation and may enable the button.
            mEtAccount.addTextChangedListener(watcher);
            mEtAccount.requestFocus();
            // A null account leaves the field empty, so checkAccount fails and the button stays
            // disabled.
            mEtAccount.setText(mInputAccount);
            int endSelection = 0;
            if (mEtAccount.getText() != null) {
                endSelection = mEtAccount.getText().length();
            }
            // Places the caret after any prefilled text.
            mEtAccount.setSelection(endSelection);
        } else if (mPageState == 2) {
            accountInputContainer.setVisibility(View.GONE);
            pwdInputContainer.setVisibility(View.VISIBLE);

            mTvMainTips.setText(getString(R.string.account_x_set_new_password));
            // The label reflects which presenter call the click will make: changePassword when
            // logged in, resetPassword otherwise.
            if (mIBDAccount.isLogin()) {
                mBtnAction.setText(getString(R.string.account_x_done));

            } else {
                mBtnAction.setText(getString(R.string.account_x_login));

            }
            mTvSubTips.setVisibility(View.VISIBLE);
            // Default rule text, replaced by the configured tips when they are non-empty.
            mTvSubTips.setText(getString(R.string.account_x_default_password_rules));
            if (pageContent instanceof ChangePasswordPageContent) {
                String hintTips = ((ChangePasswordPageContent) pageContent).getPasswordRuleTips();
                if (!TextUtils.isEmpty(hintTips)) {
                    mTvSubTips.setText(hintTips);
                }
            }

            mTvUnusualAccount.setVisibility(View.GONE);
            mIvPasswordGlance = view.findViewById(R.id.iv_password_glance);
            mIvPasswordGlance.setOnClickListener(this);
            View clearPwd = view.findViewById(R.id.iv_clear_password);
            clearPwd.setOnClickListener(this);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // State 2 only needs a non-empty password; the pattern is checked on click.
                    updateBtnState();
                    clearPwd.setVisibility(s.length() < 1 ? View.INVISIBLE : View.VISIBLE);
                }
            };

            mEtPassword.addTextChangedListener(watcher);
            mEtPassword.requestFocus();
        }
        if (!mIsSkip) {
            KeyboardController.showKeyboard(getContext());
        }
        // Colors and radius are applied last because they touch views found above, including those
        // of the hidden input block.
        coloringUi();
        setMainButtonRadius();
    }

    /**
     * Applies the configured palette to text, hints, the divider and the button's enabled-state
     * tint; with no palette the layout's own colors stay.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }
        mTvMainTips.setTextColor(colorPalette.getMainTextColor());
        mTvSubTips.setTextColor(colorPalette.getSubTextColor());
        mTvErrorTip.setTextColor(colorPalette.getErrorTextColor());
        mEtAccount.setHintTextColor(colorPalette.getHintTextColor());
        mEtAccount.setTextColor(colorPalette.getMainTextColor());
        mEtPassword.setHintTextColor(colorPalette.getHintTextColor());
        mEtPassword.setTextColor(colorPalette.getMainTextColor());
        mTvUnusualAccount.setTextColor(colorPalette.getPrimaryColor());
        mDivider.setBackgroundColor(colorPalette.getBorderColor());
        mTvAreaCode.setTextColor(colorPalette.getMainTextColor());
        CommonUtils.setDrawableEnableStateTintList(mBtnAction.getBackground(), colorPalette.getPrimaryColor());
    }

    /**
     * Validates the account with spaces removed, including the area code in mobile mode, against
     * the active login mode; any other mode value gives false.
     */
    private boolean checkAccount() {
        String account = getInputAccount();
        if (TextUtils.isEmpty(account)) {
            return false;
        }

        if (mLoginMode == 0) {
            return CommonUtils.isMobileNum(account);
        } else if (mLoginMode == 1) {
            return CommonUtils.isEmail(account);
        } else if (mLoginMode == 2) {
            return CommonUtils.isMobileNum(account) || CommonUtils.isEmail(account);
        }
        return false;
    }

    @Override
    public ChangePasswordContract.Presenter createPresenter() {
        return new ChangePasswordPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_change_password;
    }

    /**
     * An empty or null message hides the tip instead of showing a blank line.
     */
    @Override
    public void showErrorMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mTvErrorTip.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(msg);
        } else {
            mTvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSendCodeSuccess() {
        mTvErrorTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public PageContent getPageContentConfig() {
        // Returns null when there is no custom UI config, so each instanceof check on the result
        // fails and the defaults apply.
        if (mCustomUiConfig != null) {
            return mCustomUiConfig.getChangePasswordPageContent();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        debouncingOnClickListener.onClick(v);
    }

    /**
     * Only states 1 and 2 touch the button: state 1 follows checkAccount, and state 2 needs a
     * non-empty password.
     */
    private void updateBtnState() {
        if (mPageState == 1) {
            mBtnAction.setEnabled(checkAccount());
        } else if (mPageState == 2) {
            String pwd = getInputPassword();
            mBtnAction.setEnabled(!TextUtils.isEmpty(pwd));
        }
    }

    /**
     * Removes all spaces, so 555 123 4567 becomes 5551234567, and in mode 0 puts mMobileAreaCode
     * in front. Returns an empty string before the views exist or for blank input, so no area code
     * is added to nothing.
     */
    private String getInputAccount() {
        if (mEtAccount == null) {
            return "";
        }
        String account = mEtAccount.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(account)) {
            return "";
        }

        if (mLoginMode == 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(mMobileAreaCode);
            builder.append(account);
            account = builder.toString();
        }
        return account;
    }

    /**
     * Spaces are removed here too, so "pass word" is both checked against the pattern and
     * submitted as "password".
     */
    private String getInputPassword() {
        if (mEtPassword != null) {
            String password = mEtPassword.getText().toString().replace(" ", "");
            return password;
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only an OK result for request code 100, the one selectAreaCode uses, carrying a
        // non-empty code. The code is saved for later visits, and the button is checked again
        // because the full account changed.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            String returnSelectedCode = data.getStringExtra("area_code");
            if (!TextUtils.isEmpty(returnSelectedCode)) {
                mMobileAreaCode = returnSelectedCode;
                SharedPreferenceHelper.getInstance().putString("cache_key_mobile_area_code", mMobileAreaCode);
                mTvAreaCode.setText(mMobileAreaCode);
                updateBtnState();
            }
        }
    }

    /**
     * Does nothing when the fragment has no context; otherwise it hides the keyboard and opens the
     * picker, marking the request as coming from this screen.
     */
    private void selectAreaCode() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        KeyboardController.hideKeyboard(context);
        Intent intent = new Intent(context, SelectAreaCodeActivity.class);
        intent.putExtra("start_area_code_from", "change_password");
        startActivityForResult(intent, 100);
    }

    /**
     * Rounds the button background with the radius supplied by the base fragment.
     */
    private void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnAction, mBtnAction.getBackground(), getMainButtonRadius());
    }
}

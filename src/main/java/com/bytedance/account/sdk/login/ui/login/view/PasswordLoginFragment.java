/*
 * Drives a password sign-in screen where the user types an account (a phone number, an email, or
 * either, chosen by a mode value) and a password, then sends both to the presenter. onCreate
 * resolves the mode and API selector from page configuration before any view exists, and
 * onViewCreated then shapes the account field to match that mode. Text watchers and the area-code
 * result keep the login button enabled only while both inputs pass validation. Every click is
 * routed through one debounced listener, and the presenter reports back through showErrorMsg,
 * showConsentDialog and startMobileCodeVerify.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.manager.handle.CodeVerifyLoginHandler;
import com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity;
import com.bytedance.account.sdk.login.ui.login.contract.PasswordLoginContract;
import com.bytedance.account.sdk.login.ui.login.presenter.PasswordLoginPresenter;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.SharedPreferenceHelper;
import com.bytedance.sdk.account.error.handler.ErrorHandler;
import com.bytedance.sdk.account.error.handler.ErrorHandlerCenter;
import com.quasavex.assistantphone.R;

import org.json.JSONObject;

public class PasswordLoginFragment extends BaseLoginFragment<PasswordLoginContract.Presenter> implements PasswordLoginContract.View, View.OnClickListener, CodeVerifyLoginHandler.ICodeVerify {

    // 0: mobile only, 1: email only, 2: mobile or email
    private int mMode = 2;
    /**
     * Selector forwarded unchanged to passwordLogin; it stays 0 unless the page config has a
     * "mobileLoginApi" key.
     */
    private int mMobileLoginApi;
    private EditText mEtAccount;
    private EditText mEtPassword;
    private TextView mTvAreaCode;
    private TextView mTvForgetPassword;
    private TextView mTvErrorTip;
    private Button mBtnPasswordLogin;
    private View mIvPasswordGlance;
    private View mIvClearAccount;
    private View mIvClearPassword;
    private View mDivider;
    private View mDivider2;

    /**
     * Prefix added to the typed number in mode 0 only; it is loaded from shared preferences in
     * onViewCreated and replaced when the area-code picker returns.
     */
    private String mMobileAreaCode;

    /**
     * Validates the value that would actually be sent, so in mode 0 the phone check sees the area
     * code plus the digits. Any mode outside 0 to 2 falls through to false, which keeps the login
     * button disabled.
     */
    private boolean checkAccount() {
        String account = getInputAccount();
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        if (mMode == 0) {
            return CommonUtils.isMobileNum(account);
        } else if (mMode == 1) {
            return CommonUtils.isEmail(account);
        } else if (mMode == 2) {
            return CommonUtils.isMobileNum(account) || CommonUtils.isEmail(account);
        }
        return false;
    }

    /**
     * getInputPassword strips spaces first, so a password made only of spaces counts as empty
     * here.
     */
    private boolean checkPassword() {
        return !TextUtils.isEmpty(getInputPassword());
    }

    /**
     * Skips all tinting when no palette is configured, leaving the layout's own colors; it needs
     * the views, so it must run after they are bound in onViewCreated.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) return;
        mTvAreaCode.setTextColor(colorPalette.getMainTextColor());
        mEtAccount.setTextColor(colorPalette.getMainTextColor());
        mEtPassword.setTextColor(colorPalette.getMainTextColor());

        mEtAccount.setHintTextColor(colorPalette.getHintTextColor());
        mEtPassword.setHintTextColor(colorPalette.getHintTextColor());

        mDivider.setBackgroundColor(colorPalette.getBorderColor());
        mDivider2.setBackgroundColor(colorPalette.getBorderColor());

        mTvErrorTip.setTextColor(colorPalette.getErrorTextColor());

        mTvForgetPassword.setTextColor(colorPalette.getClickableTextColor());

        Drawable buttonDrawable = mBtnPasswordLogin.getBackground();
        // Tints the button background by enabled state, so the disabled look set by
        // updateLoginBtnState follows the primary color.
        CommonUtils.setDrawableEnableStateTintList(buttonDrawable, colorPalette.getPrimaryColor());
    }


    private JSONObject mContentConfig;

    /**
     * Returns "" rather than null when the view is missing or empty, so callers can compare
     * safely. Spaces are removed because the mode-0 watcher formats the number with them; for
     * example area code "+1" and typed "555 0100" give "+15550100".
     */
    private String getInputAccount() {
        if (mEtAccount == null) return "";
        String account = mEtAccount.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(account)) return "";
        if (mMode == 0) { // 手机号
            account = mMobileAreaCode + account;
        }
        return account;
    }

    private String getInputPassword() {
        if (mEtPassword == null) return "";
        return mEtPassword.getText().toString().replace(" ", "");
    }

    /**
     * Request code 100 is matched in onActivityResult, so both places must change together.
     */
    private void selectAreaCode() {
        if (getContext() == null) return;
        KeyboardController.hideKeyboard(getContext());
        Intent intent = new Intent(getContext(), SelectAreaCodeActivity.class);
        intent.putExtra("start_area_code_from", "from_login");
        startActivityForResult(intent, 100);
    }

    private void setCustomText() {
        JSONObject contentJson;
        LoginPageContent pageContent = getLoginPageContentConfig();
        if (pageContent == null) return;
        String mainTitle = getCommonPageTitle();
        String subTitle = pageContent.getCommonPageTip();
        // Title and tip come from contentJson, while the null guard and the button text use
        // mContentConfig from onCreate.
        contentJson = getConcretePageContentConfig(5);
        if (mContentConfig != null) {
            String config1 = contentJson.optString("pageTitle");
            if (!TextUtils.isEmpty(config1)) mainTitle = config1;
            String config2 = contentJson.optString("pageTip");
            if (!TextUtils.isEmpty(config2)) subTitle = config2;
            String config3 = mContentConfig.optString("loginButtonText");
            String default3;
            // The default button text depends on whether the protocol checkbox is shown, so
            // without a checkbox the label itself carries the protocol wording.
            if (pageContent.getShouldDisplayCheckBox()) {
                default3 = getString(R.string.account_x_login);
            } else {
                default3 = getString(R.string.account_x_login_with_protocol);
            }
            mBtnPasswordLogin.setText(TextUtils.isEmpty(config3) ? default3 : config3);
        }
        // This overwrites the password-login title set early in onViewCreated whenever page
        // content exists, so that earlier text only remains when getLoginPageContentConfig returns
        // null.
        mTvLoginTips.setText(mainTitle);
        // An empty tip leaves the subtitle's visibility as the layout defined it.
        if (!TextUtils.isEmpty(subTitle)) {
            mTvLoginSubTips.setVisibility(View.VISIBLE);
            mTvLoginSubTips.setText(subTitle);
        }
    }

    private void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnPasswordLogin, mBtnPasswordLogin.getBackground(), getMainButtonRadius());
    }

    /**
     * Called from both watchers and after an area-code change, so the button reflects the latest
     * account, password and prefix together.
     */
    private void updateLoginBtnState() {
        mBtnPasswordLogin.setEnabled(checkAccount() && checkPassword());
    }

    private final DebouncingOnClickListener debouncingOnClickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            final int id = v.getId();
            if (id == R.id.area_code_container) {
                selectAreaCode();
            } else if (id == R.id.iv_clear_account) {
                mEtAccount.setText("");
            } else if (id == R.id.iv_clear_password) {
                mEtPassword.setText("");
            } else if (id == R.id.tv_forget_password) {
                // The account is read inside the callback, so the value current at that moment is
                // passed to forgetPassword.
                checkProtocol(() -> getPresenter().forgetPassword(getInputAccount()));
            } else if (id == R.id.btn_password_login) {
                KeyboardController.hideKeyboard(getContext());
                // Hides the previous error before a new attempt so a stale message cannot sit
                // beside a new result.
                mTvErrorTip.setVisibility(View.INVISIBLE);
                checkProtocol(new ProtocolView.ProtocolCheckListener() {
                    @Override
                    public void onCheck() {
                        getPresenter().passwordLogin(getInputAccount(), getInputPassword(), mMobileLoginApi);
                    }
                });
            } else if (id == R.id.iv_password_glance) {
                // Selected means the password is currently shown in plain text; each click flips
                // both the input type and the selected state.
                boolean glance = mIvPasswordGlance.isSelected();
                int len = mEtPassword.getText().length();
                if (glance) {
                    // closeEyes
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // Setting the input type can move the cursor, so it is put back at the end of the
                // existing text.
                mEtPassword.setSelection(len);
                mIvPasswordGlance.setSelected(!glance);
            }
        }
    };

    @Override
    public int getLayoutId() {
        LoginFlowConfig config = getLoginFlowConfig();
        // -1 means no custom layout, so the bundled password layout is used unless the flow config
        // supplies another resource.
        int customLayout = -1;
        if (config != null) {
            customLayout = config.passwordLayout;
        }
        return ((customLayout != -1) ? customLayout : R.layout.account_x_fragment_password_login);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, a different request code, null data and an empty "area_code" all leave
        // the current prefix unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                if (data != null) {
                    String areaCode = data.getStringExtra("area_code");
                    if (!TextUtils.isEmpty(areaCode)) {
                        mMobileAreaCode = areaCode;
                        // Saved under the same key that onViewCreated reads, so the choice becomes
                        // the default on the next visit.
                        SharedPreferenceHelper.getInstance().putString("cache_key_mobile_area_code", mMobileAreaCode);
                        mTvAreaCode.setText(mMobileAreaCode);
                        // The prefix is part of the validated account, so a new area code can
                        // switch the button between enabled and disabled.
                        updateLoginBtnState();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All views register this fragment as their click listener, so every click ends up in the
        // shared debounced dispatcher keyed by view id.
        debouncingOnClickListener.onClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentConfig = getConcretePageContentConfig(5);
        // The page-level "loginMode" takes precedence; the common config mode is only consulted
        // when that key is missing, and mMode stays 2 if neither supplies a value.
        if (mContentConfig != null && mContentConfig.has("loginMode")) {
            mMode = mContentConfig.optInt("loginMode", 2);
        } else {
            if (mCustomUiConfig != null) {
                CommonConfig commonConfig = mCustomUiConfig.getCommonConfig();
                if (commonConfig != null) {
                    mMode = commonConfig.getLoginMode();
                }
            }
        }
        if (mContentConfig != null && mContentConfig.has("mobileLoginApi")) {
            mMobileLoginApi = mContentConfig.optInt("mobileLoginApi", 0);
        }
        // Only a handler that is a CodeVerifyLoginHandler gets this fragment registered as its
        // code-verify target; any other type is ignored.
        ErrorHandler errorHandler = ErrorHandlerCenter.getHandler(1039);
        if (errorHandler instanceof CodeVerifyLoginHandler) {
            ((CodeVerifyLoginHandler) errorHandler).registerHandler(this);
        }
    }

    @Override
    public void onExitLogin() {
        MonitorUtils.loginExit(loginSuggestMethod);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvLoginTips.setText(getString(R.string.account_x_password_login));
        View areaCodeContainer = view.findViewById(R.id.area_code_container);
        mTvAreaCode = view.findViewById(R.id.area_code_tv);
        areaCodeContainer.setOnClickListener(this);
        mEtAccount = view.findViewById(R.id.et_account);
        mEtPassword = view.findViewById(R.id.et_password);
        mDivider = view.findViewById(R.id.divider);
        mDivider2 = view.findViewById(R.id.divider2);
        // The branches here must match the modes checked in checkAccount and the account watcher,
        // or the hint and input type will disagree with validation.
        if (mMode == 0) {
            areaCodeContainer.setVisibility(View.VISIBLE);
            areaCodeContainer.setOnClickListener(this);
            mEtAccount.setHint(getString(R.string.account_x_mobile_num));
            mMobileAreaCode = SharedPreferenceHelper.getInstance().getString("cache_key_mobile_area_code", getDefaultAreaCode());
            mTvAreaCode.setText(mMobileAreaCode);
            mEtAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] inputFilters = new InputFilter[1];
            // Caps the typed phone field at 13 characters, which has to leave room for the spaces
            // the formatter inserts.
            inputFilters[0] = new InputFilter.LengthFilter(13);
            mEtAccount.setFilters(inputFilters);
        } else if (mMode == 1) {
            areaCodeContainer.setVisibility(View.GONE);
            mEtAccount.setHint(getString(R.string.account_x_email_box));
            // Padding is removed because the area-code box beside the field is hidden in this
            // mode.
            mEtAccount.setPadding(0, 0, 0, 0);
            mEtAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (mMode == 2) {
            areaCodeContainer.setVisibility(View.GONE);
            mEtAccount.setHint(getString(R.string.account_x_mobile_or_email));
            mEtAccount.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtAccount.setPadding(0, 0, 0, 0);
        }
        mIvClearAccount = view.findViewById(R.id.iv_clear_account);
        mIvClearPassword = view.findViewById(R.id.iv_clear_password);
        mIvClearAccount.setOnClickListener(this);
        mIvClearPassword.setOnClickListener(this);
        mIvPasswordGlance = view.findViewById(R.id.iv_password_glance);
        mIvPasswordGlance.setOnClickListener(this);
        mTvForgetPassword = view.findViewById(R.id.tv_forget_password);
        mTvForgetPassword.setOnClickListener(this);
        mBtnPasswordLogin = view.findViewById(R.id.btn_password_login);
        mBtnPasswordLogin.setOnClickListener(this);
        mTvErrorTip = view.findViewById(R.id.tv_error_tip);

        TextWatcher accountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In mode 0 formatting goes through a CommonUtils helper that is given this
                // watcher; in mode 2 only over-long input starting with "+" is cut back.
                if (mMode == 0) {
                    CommonUtils.formatMobileNum(s, mEtAccount, this);
                } else if (mMode == 2) {
                    // "+86" takes 3 characters, so the 14 cap leaves 11 after it, while any other
                    // "+" prefix is allowed up to 16 characters in total.
                    if (s.toString().startsWith("+86") && s.length() > 14) {
                        // setText fires this watcher again, but the shortened text is within the
                        // limit, so the second pass does not truncate.
                        mEtAccount.setText(s.subSequence(0, 14));
                        mEtAccount.setSelection(14);
                    } else if (s.toString().startsWith("+") && s.length() > 16) {
                        mEtAccount.setText(s.subSequence(0, 16));
                        mEtAccount.setSelection(16);
                    }
                }
                updateLoginBtnState();
                // The clear icon stays INVISIBLE rather than GONE, so it keeps its space and the
                // field does not shift as text appears.
                if(s.length() < 1){
                    mIvClearAccount.setVisibility(View.INVISIBLE);
                } else {
                    mIvClearAccount.setVisibility(View.VISIBLE);
                }
            }
        };
        TextWatcher passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginBtnState();
                if(s.length() < 1){
                    mIvClearPassword.setVisibility(View.INVISIBLE);
                } else {
                    mIvClearPassword.setVisibility(View.VISIBLE);
                }
            }
        };
        mEtAccount.addTextChangedListener(accountWatcher);
        mEtPassword.addTextChangedListener(passwordWatcher);
        // Focus, listeners and styling are applied only after every view is bound, because
        // coloringUi and setCustomText use those fields directly.
        mEtAccount.requestFocus();
        // Recorded so onExitLogin reports which sign-in method the user left.
        loginSuggestMethod = "password";
        coloringUi();
        setMainButtonRadius();
        setCustomText();
        KeyboardController.showKeyboard(getContext());
        MonitorUtils.loginNotify("password", null);
    }

    @Override
    public void showConsentDialog(String message, Runnable positive, Runnable negative) {
        Activity activity = getActivity();
        if (activity != null) {
            // Posted to the UI thread so the presenter may call this from a background thread; if
            // the activity is already gone, no dialog is shown and neither callback runs.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AccountTipsDialog.Builder(activity)
                            .setMessage(message)
                            .setPositiveButton(getString(R.string.account_x_label_confirm), (dialog, which) -> positive.run())
                            .setNegativeButton(getString(R.string.account_x_cancel), (dialog, which) -> negative.run())
                            .show();
                }
            });
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // Null or empty text hides the tip with INVISIBLE, keeping its layout space so the form
        // does not jump.
        if (!TextUtils.isEmpty(msg)) {
            mTvErrorTip.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(msg);
        } else {
            mTvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public PasswordLoginContract.Presenter createPresenter() {
        return new PasswordLoginPresenter(getContext());
    }

    @Override
    public void startMobileCodeVerify(Bundle bundle) {
        // Hands the bundle straight to the account host, which decides what the page code 1000
        // opens.
        getAccountHost().nextPage(1000, bundle);
    }
}

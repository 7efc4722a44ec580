/*
 * Phone-number entry screen of a login flow that sends an SMS code for a mobile number and also
 * offers third-party login icons. The area code comes from a cached preference or a default, can
 * be overridden by fragment arguments, and is replaced when the user picks one in a separate
 * activity. Each change to the number or area code re-runs a validity check that enables or
 * disables the send button. Clicks pass through one debouncing listener, and the send click goes
 * through the protocol check before the presenter sends the code. A keyboard flag set during view
 * setup and by a visibility observer decides whether onResume shows the keyboard and onPause hides
 * it.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.ThirdPartyPlatformEntity;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity;
import com.bytedance.account.sdk.login.ui.login.contract.MobileSmsLoginContract;
import com.bytedance.account.sdk.login.ui.login.presenter.MobileSmsLoginPresenter;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;
import com.bytedance.account.sdk.login.ui.widget.StrongHintEditText;
import com.bytedance.account.sdk.login.ui.widget.ThirdPartyLoginIconLayout;
import com.bytedance.account.sdk.login.ui.widget.ThirdPartyMoreLoginDialog;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.KeyboardVisibilityObserver;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.SharedPreferenceHelper;
import com.bytedance.account.sdk.login.util.third.ThirdPartyLoginHelper;
import com.quasavex.assistantphone.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MobileSmsLoginFragment extends BaseLoginFragment<MobileSmsLoginContract.Presenter>
        implements MobileSmsLoginContract.View, View.OnClickListener, ThirdPartyLoginIconLayout.OnPlatformIconClickListener, ThirdPartyMoreLoginDialog.OnPlatformItemClickListener {
    private TextView mTvAreaCode;
    private Button mBtnGetSms;
    private View mDivider;
    private StrongHintEditText mEtMobile;
    private TextView mTvErrorTip;
    /**
     * Area code used both for display and for the validity check and SMS request; it is cached in
     * shared preferences whenever the user picks a new one.
     */
    private String mMobileAreaCode;
    private List<ThirdPartyPlatformEntity> mThirdPartyPlatformEntityList;
    /**
     * Read from the "carrier" argument in onCreate and passed only to the login monitoring call.
     */
    private String mCarrier;
    /**
     * True when the keyboard should be managed on resume and pause; set by the visibility observer
     * and forced true when there are no third-party platforms to show.
     */
    private boolean bShowKeyboard;
    private final KeyboardVisibilityObserver mKeyboardVisibilityObserver = new KeyboardVisibilityObserver();
    /**
     * Main-thread handler used only to delay showing the keyboard in onResume.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so a second "more" click, or destroying the view, can dismiss the dialog already
     * showing.
     */
    private ThirdPartyMoreLoginDialog mMoreLoginDialog;

    @Override
    public MobileSmsLoginContract.Presenter createPresenter() {
        return new MobileSmsLoginPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        // A configured layout id of -1 means none was set, so the built-in layout is used.
        LoginFlowConfig loginFlowConfig = this.getLoginFlowConfig();
        if (loginFlowConfig != null) {
            int mobileSmsLayout = loginFlowConfig.mobileSmsLayout;
            if (mobileSmsLayout != -1) {
                return mobileSmsLayout;
            }
        }
        return R.layout.account_x_fragment_mobile_sms_login;
    }

    /**
     * Returns early when no palette is configured, leaving the layout's own colors untouched.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }
        mTvAreaCode.setTextColor(colorPalette.getMainTextColor());
        mEtMobile.setTextColor(colorPalette.getMainTextColor());
        mEtMobile.setHintTextColor(colorPalette.getHintTextColor());
        mDivider.setBackgroundColor(colorPalette.getBorderColor());
        mTvErrorTip.setTextColor(colorPalette.getErrorTextColor());
        CommonUtils.setDrawableEnableStateTintList(mBtnGetSms.getBackground(), colorPalette.getPrimaryColor());
    }

    private String getInputMobile() {
        if (mEtMobile != null) {
            // Spaces are stripped so a number typed or formatted as "138 0013 8000" reaches
            // validation and the presenter as "13800138000".
            return mEtMobile.getFinalText().replace(" ", "");
        }
        return "";
    }

    private void selectAreaCode() {
        if (getContext() == null) {
            return;
        }
        KeyboardController.hideKeyboard(getContext());
        Intent intent = new Intent(getContext(), SelectAreaCodeActivity.class);
        intent.putExtra("start_area_code_from", "from_login");
        // Request code 100 must match the check in onActivityResult, which is the only place the
        // chosen code is read back.
        startActivityForResult(intent, 100);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty returned code leaves the current area code unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            String areaCode = data.getStringExtra("area_code");
            if (!TextUtils.isEmpty(areaCode)) {
                mMobileAreaCode = areaCode;
                // Caching the pick here lets the next onViewCreated start with it instead of the
                // default.
                SharedPreferenceHelper.getInstance().putString("cache_key_mobile_area_code", mMobileAreaCode);
                mTvAreaCode.setText(mMobileAreaCode);
                // The number's validity depends on the area code, so the button state is rechecked
                // after a change.
                updateGetSmsBtnState();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every registered click is routed through the debouncing listener so rapid repeat taps do
        // not start several actions.
        debouncingOnClickListener.onClick(v);
    }

    private void setCustomText() {
        LoginPageContent loginPageContent = getLoginPageContentConfig();
        if (loginPageContent != null) {
            String pageTitle = getCommonPageTitle();
            String pageTip = loginPageContent.getCommonPageTip();

            // Values from the page-specific config entry override the common title and tip only
            // when non-empty; the button text is set only when that entry exists, falling back to
            // the built-in string if it has no text.
            JSONObject object = getConcretePageContentConfig(4);
            if (object != null) {
                String title = object.optString("pageTitle");
                if (!TextUtils.isEmpty(title)) {
                    pageTitle = title;
                }
                String tip = object.optString("pageTip");
                if (!TextUtils.isEmpty(tip)) {
                    pageTip = tip;
                }
                String loginButtonText = object.optString("loginButtonText");
                String btnText = TextUtils.isEmpty(loginButtonText) ? getString(R.string.account_x_get_sms_code) : loginButtonText;
                mBtnGetSms.setText(btnText);
            }

            mTvLoginTips.setText(pageTitle);
            // The sub-tip is only ever made visible here; with an empty tip it keeps whatever
            // visibility the layout gives it.
            if (!TextUtils.isEmpty(pageTip)) {
                mTvLoginSubTips.setVisibility(View.VISIBLE);
                mTvLoginSubTips.setText(pageTip);
            }
        }
    }

    private void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnGetSms, mBtnGetSms.getBackground(), getMainButtonRadius());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCarrier = arguments.getString("carrier");
        }
        LoginPageContent loginPageContent = getLoginPageContentConfig();
        if (loginPageContent != null) {
            // The platform list stays null when no page content is configured, which later hides
            // the icon setup and forces the keyboard flag on.
            mThirdPartyPlatformEntityList = ThirdPartyLoginHelper.getThirdPartyPlatformEntityList(getContext(), loginPageContent.getThirdPartyPlatform(), loginPageContent.getThirdPartyConfigMap());
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mKeyboardVisibilityObserver.attach(getActivity());

        mKeyboardVisibilityObserver.setChangeListener(new KeyboardVisibilityObserver.KeyboardVisibilityChangeListener() {
            @Override
            public void onChange(boolean isShow) {
                bShowKeyboard = isShow;
            }
        });

        // The cached code wins over the default; arguments may still override it further down.
        mMobileAreaCode = SharedPreferenceHelper.getInstance().getString("cache_key_mobile_area_code", getDefaultAreaCode());
        mEtMobile = view.findViewById(R.id.et_mobile);

        mBtnGetSms = view.findViewById(R.id.btn_get_sms);
        mTvAreaCode = view.findViewById(R.id.area_code_tv);
        mTvAreaCode.setText(mMobileAreaCode);
        mDivider = view.findViewById(R.id.divider);
        mTvErrorTip = view.findViewById(R.id.tv_error_tip);

        View ivClearInput = view.findViewById(R.id.iv_clear_input);
        ivClearInput.setOnClickListener(this);
        mBtnGetSms.setOnClickListener(this);

        ImageView ivAreaCodeChooseIcon = view.findViewById(R.id.iv_area_code_choose_icon);
        // When region selection is closed the container gets no click listener, so the area code
        // cannot be changed by the user.
        if (getLoginFlowConfig() != null && getLoginFlowConfig().closeRegionSelection) {
            ivAreaCodeChooseIcon.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.area_code_container).setOnClickListener(this);
        }

        TextWatcher mEtMobileTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the send button and clear icon track the current text.
                updateGetSmsBtnState();
                ivClearInput.setVisibility(s.length() >= 1 ? View.VISIBLE : View.INVISIBLE);

                // format mobile
                CommonUtils.formatMobileNum(s, mEtMobile, this);
            }
        };

        ThirdPartyLoginIconLayout thirdPartyLoginIconLayout = view.findViewById(R.id.third_party_login_icon_layout);
        if (mThirdPartyPlatformEntityList != null) {
            // The layout only gets a listener and data when a platform list exists, which is also
            // what makes onMoreIconClick reachable.
            thirdPartyLoginIconLayout.setPlatformIconClickListener(this);
            thirdPartyLoginIconLayout.setThirdPartyPlatformData(mThirdPartyPlatformEntityList);
        }


        // Set before the monitoring call at the end of this method and reused by onExitLogin, so
        // both report the same method.
        loginSuggestMethod = "phone_sms";
        coloringUi();
        setMainButtonRadius();
        setCustomText();

        mEtMobile.requestFocus();
        // The watcher is added before the argument number is applied, so setText below also
        // triggers the button update through afterTextChanged.
        mEtMobile.addTextChangedListener(mEtMobileTextWatcher);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // An area code passed in arguments is shown on screen and used for SMS sending and
            // validation in place of the cached or default code, unless the user picks one.
            String userRegion = arguments.getString("area_code", mMobileAreaCode);
            String hintMobileNum = arguments.getString("mobile_num");
            mMobileAreaCode = userRegion;
            mTvAreaCode.setText(userRegion);
            if (!TextUtils.isEmpty(hintMobileNum)) {
                boolean needMaskMobile = arguments.getBoolean("need_mask_mobile");
                if (needMaskMobile) {
                    // With masking requested the number is kept as a strong hint showing the
                    // masked form, and the send request is told a strong hint is in use.
                    mEtMobile.setStrongHint(hintMobileNum, CommonUtils.formatMaskMobileNum(hintMobileNum));
                } else {
                    mEtMobile.setText(hintMobileNum);
                    mEtMobile.setSelection(mEtMobile.getText().length());
                }
                // Called explicitly because the strong-hint branch may not pass through the text
                // watcher.
                updateGetSmsBtnState();
            }
        }

        // With no third-party options to draw attention, the keyboard is shown on resume for
        // direct number entry.
        if (mThirdPartyPlatformEntityList == null || mThirdPartyPlatformEntityList.isEmpty()) {
            bShowKeyboard = true;
        }

        MonitorUtils.loginNotify(loginSuggestMethod, mCarrier);
    }

    private final DebouncingOnClickListener debouncingOnClickListener =
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    int viewId = v.getId();
                    if (viewId == R.id.area_code_container) {
                        selectAreaCode();
                    } else if (viewId == R.id.btn_get_sms) {
                        // The SMS request runs only from the protocol check callback, so nothing
                        // is sent until that check calls back.
                        checkProtocol(new ProtocolView.ProtocolCheckListener() {
                            @Override
                            public void onCheck() {
                                // Any earlier error is hidden before the new request so it does
                                // not linger beside a fresh attempt.
                                mTvErrorTip.setVisibility(View.INVISIBLE);
                                getPresenter().sendSmsCode(mMobileAreaCode, getInputMobile(), mEtMobile.isIsUseStrongHint());
                            }
                        });
                    } else if (viewId == R.id.iv_clear_input) {
                        mEtMobile.setText("");
                    }
                }
            };

    private void updateGetSmsBtnState() {
        // For example, with "138 0013 8000" typed, the check runs on the area code string followed
        // directly by "13800138000", with no separator.
        String mobile = getInputMobile();
        //手机号非空，且手机号和手机号前的区域号组合成正确的手机号码
        mBtnGetSms.setEnabled(!mobile.isEmpty() && CommonUtils.isMobileNum(mMobileAreaCode + mobile));
    }

    @Override
    public void onSendSmsCodeSuccess() {
        mTvErrorTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showErrorMsg(String errorTip) {
        if (!TextUtils.isEmpty(errorTip)) {
            mTvErrorTip.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(errorTip);
        } else {
            mTvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPlatformItemClick(String platformName) {
        // The keyboard was already hidden when the dialog opened, so no hide call is needed here.
        getPresenter().startThirdLogin(platformName, false);
    }

    @Override
    public void onPlatformIconClick(String platformName) {
        KeyboardController.hideKeyboard(this.getContext());
        getPresenter().startThirdLogin(platformName, false);
    }

    @Override
    public void onMoreIconClick() {
        // Ignores clicks arriving while the fragment is detached or hidden, since a dialog needs a
        // live context.
        if (!isAdded() || !isVisible()) {
            return;
        }
        KeyboardController.hideKeyboard(this.getContext());
        // Only one dialog is kept: any open one is dismissed before the replacement is created.
        if (mMoreLoginDialog != null && mMoreLoginDialog.isShowing()) {
            mMoreLoginDialog.dismiss();
        }
        mMoreLoginDialog = new ThirdPartyMoreLoginDialog(getContext());
        // Works on a copy so the shared list keeps all entries; the copy must hold at least three
        // entries, as each remove(0) drops the current first one.
        List<ThirdPartyPlatformEntity> thirdPartyPlatformEntities = new ArrayList<>(mThirdPartyPlatformEntityList);
        //拿到剩余的平台数据
        thirdPartyPlatformEntities.remove(0);
        thirdPartyPlatformEntities.remove(0);
        thirdPartyPlatformEntities.remove(0);
        mMoreLoginDialog.setThirdPartyPlatformData(thirdPartyPlatformEntities);
        mMoreLoginDialog.setOnPlatformItemClickListener(this);
        mMoreLoginDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only hides the keyboard when this screen is managing it, matching the condition in
        // onResume.
        if (bShowKeyboard) {
            KeyboardController.hideKeyboard(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bShowKeyboard) {
            // The keyboard is displayed after a delay.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardController.showKeyboard(getContext(), mEtMobile);
                }
            }, 300);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here pairs with the attach in onViewCreated, so a recreated view attaches
        // again without a stale observer.
        mKeyboardVisibilityObserver.detach();
        // Dismissed with the view so the dialog and its item listener do not outlive the
        // fragment's views.
        if (mMoreLoginDialog != null && mMoreLoginDialog.isShowing()) {
            mMoreLoginDialog.dismiss();
        }
    }

    @Override
    public void onExitLogin() {
        super.onExitLogin();
        // Reports the same method string that was set in onViewCreated.
        MonitorUtils.loginExit(loginSuggestMethod);
    }
}

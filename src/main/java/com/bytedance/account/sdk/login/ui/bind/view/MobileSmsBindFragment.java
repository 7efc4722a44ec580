/*
 * SMS-code binding page. The user types a phone number, may pick an area code, and taps the
 * get-code button, which sends a code through the presenter once the protocol check passes. The
 * area code comes from shared preferences, falling back to getDefaultAreaCode, and is saved back
 * each time a new one is picked in SelectAreaCodeActivity. The text watcher and the area-code
 * result both recompute the button's enabled state from the area code plus the digits typed. Taps
 * on the clear icon, the button and the area-code container all go through one debouncing
 * listener.
 */
package com.bytedance.account.sdk.login.ui.bind.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.BindConfig;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity;
import com.bytedance.account.sdk.login.ui.bind.contract.MobileSmsBindContract;
import com.bytedance.account.sdk.login.ui.bind.presenter.MobileSmsBindPresenter;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.SharedPreferenceHelper;
import com.quasavex.assistantphone.R;

import org.json.JSONObject;

/**
 * 短信验证码绑定界面
 */
public class MobileSmsBindFragment extends BaseBindFragment<MobileSmsBindContract.Presenter> implements MobileSmsBindContract.View,
        View.OnClickListener {

    private EditText mEtMobile;
    private TextView mTvAreaCode;
    private View mDivider;
    private TextView mTvErrorTip;
    private Button mBtnGetSms;
    /**
     * Taken from the "enter_from" argument and used only for the monitoring call.
     */
    private String mEnterFrom;
    /**
     * Current area code, joined to the typed digits for validation and passed to sendSmsCode.
     */
    private String mMobileAreaCode;
    /**
     * Stays false unless the scene is third_register or third_login and the bind config allows
     * choosing there. When false, taps on the container do nothing and the choose icon is hidden.
     */
    private boolean canChooseAreaCode;


    /**
     * Without a palette every view keeps its layout colors; the get-code button background is the
     * only drawable that takes the primary color.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1: 选择区号页面返回成功
        if (resultCode == -1 && requestCode == 100) {
            if (data != null) {
                String areaCode = data.getStringExtra("area_code");
                if (!TextUtils.isEmpty(areaCode)) {
                    mMobileAreaCode = areaCode;
                    // Saved so the next page created starts with this code instead of the default.
                    SharedPreferenceHelper.getInstance().putString("cache_key_mobile_area_code", mMobileAreaCode);
                    mTvAreaCode.setText(mMobileAreaCode);
                    // The area code is part of the validated number, so the button state must be
                    // rechecked.
                    updateGetSmsBtnState();
                }
            }
        }
    }

    /**
     * Shared by three views through onClick, so one debounce covers all of them.
     */
    private final DebouncingOnClickListener debouncingOnClickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            int id = v.getId();
            if (id == R.id.area_code_container) {
                if (canChooseAreaCode) {
                    selectAreaCode();
                }
            } else if (id == R.id.btn_get_sms) {
                // Taps are ignored unless updateGetSmsBtnState last enabled the button.
                if (MobileSmsBindFragment.this.mBtnGetSms.isEnabled()) {
                    checkProtocol(new ProtocolView.ProtocolCheckListener() {
                        @Override
                        public void onCheck() {
                            // Hides an old error before the new request; showErrorMsg can show one
                            // again and onSendSmsCodeSuccess hides it.
                            mTvErrorTip.setVisibility(View.INVISIBLE);
                            // 验证码类型：第三方注册场景为 24，其他为 8
                            int type = 8;
                            if (TextUtils.equals(mBindScene, "third_register")) {
                                type = 24;
                            }
                            // getInputMobile strips spaces, so the typed "123 4567 8901" is sent
                            // as "12345678901".
                            getPresenter().sendSmsCode(mMobileAreaCode, getInputMobile(), type, false);
                        }
                    });
                }
            } else if (id == R.id.iv_clear_input) {
                mEtMobile.setText("");
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBindScene was set by the base onCreate above, which must run first for the scene check
        // below to see it.
        if (getArguments() != null) {
            mEnterFrom = getArguments().getString("enter_from");
            if (TextUtils.equals(mBindScene, "third_register") || TextUtils.equals(mBindScene, "third_login")) {
                BindConfig bindConfig = InitParams.getCurrentParams().getBindConfig();
                if (bindConfig != null) {
                    canChooseAreaCode = bindConfig.getCanForceBindChooseAreaCode();
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the views are used, so mTvAreaCode shows the cached code or the default one.
        mMobileAreaCode = SharedPreferenceHelper.getInstance().getString("cache_key_mobile_area_code",
                getDefaultAreaCode());
        mEtMobile = view.findViewById(R.id.et_mobile);
        mBtnGetSms = view.findViewById(R.id.btn_get_sms);
        mTvAreaCode = view.findViewById(R.id.area_code_tv);
        mTvAreaCode.setText(mMobileAreaCode);
        mDivider = view.findViewById(R.id.divider);
        mTvErrorTip = view.findViewById(R.id.tv_error_tip);
        final View ivClearInput = view.findViewById(R.id.iv_clear_input);
        // All three click targets use this fragment as their listener, and onClick forwards to the
        // debouncing listener.
        ivClearInput.setOnClickListener(this);
        mBtnGetSms.setOnClickListener(this);
        view.findViewById(R.id.area_code_container).setOnClickListener(this);
        final TextWatcher inputTextListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateGetSmsBtnState();
                // The clear icon is visible only while the field has text; INVISIBLE keeps its
                // space in the layout.
                ivClearInput.setVisibility(s.length() < 1 ? View.INVISIBLE : View.VISIBLE);
                CommonUtils.formatMobileNum(s, mEtMobile, this);
            }
        };
        coloringUi();
        setMainButtonRadius();
        setCustomText();
        mEtMobile.requestFocus();
        mEtMobile.addTextChangedListener(inputTextListener);
        KeyboardController.showKeyboard(getContext());
        MonitorUtils.bindMobileNotify(getContext(), mEnterFrom, "sms_bind", null);

        // Outside the allowed forced-bind scenes the choose icon is removed, to match the
        // container ignoring taps.
        if (!canChooseAreaCode) {
            View ivAreaCodeChooseIcon = view.findViewById(R.id.iv_area_code_choose_icon);
            ivAreaCodeChooseIcon.setVisibility(View.GONE);
        }
    }

    private String getInputMobile() {
        // Returns an empty string before the view is bound; otherwise every space is removed from
        // the field text.
        return mEtMobile != null ? mEtMobile.getText().toString().replace(" ", "") : "";
    }

    private void selectAreaCode() {
        if (getContext() != null) {
            KeyboardController.hideKeyboard(getContext());
            Intent intent = new Intent(getContext(), SelectAreaCodeActivity.class);
            // Marks the picker as opened from binding; its result returns to onActivityResult with
            // request code 100.
            intent.putExtra("start_area_code_from", "from_bind");
            startActivityForResult(intent, 100);
        }
    }

    /**
     * 设置自定义文案
     */
    private void setCustomText() {
        // Skipped entirely when no bind page content is configured. With key 51 it follows the
        // one-tap page's rules: forced-bind scenes always use the local tip and sub-tip, a
        // non-empty pageTitle otherwise beats the common title, and the button keeps its layout
        // text when key 51 has no entry.
        if (getBindMobilePageContentConfig() != null) {
            String commonPageTitle = getCommonPageTitle();
            JSONObject concretePageConfig = getConcretePageContentConfig(51);
            if (concretePageConfig != null) {
                String bindTipText = concretePageConfig.optString("pageTitle");
                if (!TextUtils.isEmpty(bindTipText)) {
                    commonPageTitle = bindTipText;
                }
                String bindButtonText = concretePageConfig.optString("bindMobileButtonText");
                if (!TextUtils.isEmpty(bindButtonText)) {
                    mBtnGetSms.setText(bindButtonText);
                } else {
                    mBtnGetSms.setText(getString(R.string.account_x_get_sms_code));
                }
            }

            // 强制绑定场景下使用默认的文案
            if (TextUtils.equals(mBindScene, "third_register")
                    || TextUtils.equals(mBindScene, "third_login")) {
                mTvBindTips.setText(getString(R.string.account_x_third_login_force_bind_mobile_tip));
                if (mTvSubTips != null) {
                    mTvSubTips.setVisibility(View.VISIBLE);
                    mTvSubTips.setText(getString(R.string.account_x_third_login_force_bind_sub_tip));
                }
            } else {
                mTvBindTips.setText(commonPageTitle);
            }
        }
    }

    private void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnGetSms, mBtnGetSms.getBackground(), getMainButtonRadius());
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // A null or empty message hides the tip with INVISIBLE, so the layout below does not
        // shift.
        if (!TextUtils.isEmpty(errorMsg)) {
            mTvErrorTip.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(errorMsg);
        } else {
            mTvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public MobileSmsBindContract.Presenter createPresenter() {
        return new MobileSmsBindPresenter(getContext());
    }


    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_mobile_sms_bind;
    }

    @Override
    public boolean isBindLogin() {
        return mIsBindLogin;
    }

    @Override
    public void clearMobile() {
        mEtMobile.setText("");
    }

    @Override
    public void onSendSmsCodeSuccess() {
        mTvErrorTip.setVisibility(View.INVISIBLE);
    }

    private void updateGetSmsBtnState() {
        String mobile = getInputMobile();
        // The button is enabled only for non-empty input that CommonUtils.isMobileNum accepts. The
        // area code and the space-free digits are checked as one joined string, so changing either
        // one can flip the state.
        boolean eanble = !mobile.isEmpty() && CommonUtils.isMobileNum(mMobileAreaCode + mobile);
        mBtnGetSms.setEnabled(eanble);
    }

    @Override
    public void onClick(View v) {
        // Every registered click goes through the debouncing listener, so repeated taps are
        // filtered there before doClick runs.
        debouncingOnClickListener.onClick(v);
    }
}

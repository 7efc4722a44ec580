/*
 * Runs the first step of changing the account's phone number: the user picks an area code, types a
 * number and asks for an SMS code. In state 1 it first asks the presenter to check the environment
 * and waits for onCheckEnvFinish, which may jump straight to state 2; other states call
 * onCheckEnvFinish directly. Edits to the number field re-check validity, which enables the
 * get-code button. Clicks from all four clickable views go through one debounced handler. A valid
 * tap sends the code request for the current state. The chosen area code is cached in shared
 * preferences and restored next time.
 */
package com.bytedance.account.sdk.login.ui.change.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.ChangeMobilePageContent;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessFragment;
import com.bytedance.account.sdk.login.ui.change.contract.ChangeMobileContract;
import com.bytedance.account.sdk.login.ui.change.presenter.ChangeMobilePresenter;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.SharedPreferenceHelper;
import com.quasavex.assistantphone.R;

public class ChangeMobileFragment extends BaseBusinessFragment<ChangeMobileContract.Presenter>
    implements ChangeMobileContract.View,
        View.OnClickListener {
  private View mContentRoot;
  private TextView mTvAreaCode;
  private EditText mEtMobile;
  private View mDivider;
  private View mFeedbackLayout;
  private TextView mTvTitle;
  private TextView mTvErrorTip;
  private TextView mTvForgetTip;
  private TextView mTvForgetAction;
  private Button mBtnGetSms;

  /**
   * Read from the preference cache in onViewCreated and replaced by the area-code picker result.
   * It is prefixed to the typed digits for validation and passed separately with each code
   * request.
   */
  private String mMobileAreaCode;

  // 1: verify the original mobile, 2: bind the new mobile
  private int mPageState;
  /**
   * The first element is the link label; the second is the value handed to openWebPage when the
   * label is tapped.
   */
  private Pair<String, String> mForgetMobileClickInfo;

  /** Intercept click events. */
  private final DebouncingOnClickListener debouncingOnClickListener =
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          int id = v.getId();
          if (id == R.id.area_code_container) {
            selectAreaCode();
          } else if (id == R.id.btn_get_sms) {
            // The button is enabled only while area code plus number passes
            // CommonUtils.isMobileNum, so an invalid number never reaches the presenter. Any old
            // error tip is hidden before the new request.
            if (mBtnGetSms.isEnabled()) {
              mTvErrorTip.setVisibility(View.INVISIBLE);
              // A state other than 1 or 2 sends nothing.
              if (mPageState == 1) {
                getPresenter().sendCodeToOriginalMobile(mMobileAreaCode, getInputMobile());
              } else if (mPageState == 2) {
                getPresenter().sendCodeToNewMobile(mMobileAreaCode, getInputMobile());
              }
            }
          } else if (id == R.id.iv_clear_input) {
            clearMobile();
          } else if (id == R.id.tv_forget_action) {
            // Only null is checked here; the link is only made visible when both elements are
            // non-empty.
            if (mForgetMobileClickInfo != null) {
              KeyboardController.hideKeyboard(getContext());
              getPresenter().openWebPage(mForgetMobileClickInfo.second, null);
            }
          }
        }
      };

  public ChangeMobileFragment() {}

  @Override
  public int getLayoutId() {
    return R.layout.account_x_fragment_change_mobile;
  }

  @Override
  public ChangeMobileContract.Presenter createPresenter() {
    return new ChangeMobilePresenter(getContext());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      // Defaults to 1 when the key is absent. With no arguments at all the state stays 0, which is
      // neither state.
      mPageState = args.getInt("change_mobile_state", 1);
    }
  }

  private void coloringUi() {
    ColorPalette paletteConfig = getColorPaletteConfig();
    // Without a palette the layout's own colours are kept.
    if (paletteConfig == null) return;

    mTvTitle.setTextColor(paletteConfig.getMainTextColor());
    mTvErrorTip.setTextColor(paletteConfig.getErrorTextColor());
    mTvAreaCode.setTextColor(paletteConfig.getMainTextColor());
    mEtMobile.setHintTextColor(paletteConfig.getHintTextColor());
    mEtMobile.setTextColor(paletteConfig.getMainTextColor());
    mDivider.setBackgroundColor(paletteConfig.getBorderColor());
    mTvForgetTip.setTextColor(paletteConfig.getSubTextColor());
    mTvForgetAction.setTextColor(paletteConfig.getPrimaryColor());
    CommonUtils.setDrawableEnableStateTintList(
        mBtnGetSms.getBackground(), paletteConfig.getPrimaryColor());
  }

  private void setMainButtonRadius() {
    CommonUtils.setDrawableRadius(mBtnGetSms, mBtnGetSms.getBackground(), getMainButtonRadius());
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mContentRoot = view.findViewById(R.id.content_root);

    // Falls back to getDefaultAreaCode when nothing has been cached yet.
    mMobileAreaCode =
        SharedPreferenceHelper.getInstance()
            .getString("cache_key_mobile_area_code", getDefaultAreaCode());

    mEtMobile = view.findViewById(R.id.et_mobile);
    mDivider = view.findViewById(R.id.divider);
    mTvAreaCode = view.findViewById(R.id.area_code_tv);
    mTvAreaCode.setText(mMobileAreaCode);

    mTvTitle = view.findViewById(R.id.tv_main_tips);
    mTvErrorTip = view.findViewById(R.id.tv_error_tip);
    mBtnGetSms = view.findViewById(R.id.btn_get_sms);

    mFeedbackLayout = view.findViewById(R.id.forget_original_mobile_action_layout);
    mTvForgetTip = view.findViewById(R.id.tv_forget_tip);
    mTvForgetAction = view.findViewById(R.id.tv_forget_action);
    mTvForgetAction.setOnClickListener(this);

    final View ivClearInput = view.findViewById(R.id.iv_clear_input);
    TextWatcher textWatcher =
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            // Validity is recomputed on every edit, including clearMobile and the reset in
            // onCheckEnvFinish, which both disable the button again.
            updateGetSmsBtnState();
            ivClearInput.setVisibility(s.length() >= 1 ? View.VISIBLE : View.INVISIBLE);
            // getInputMobile strips spaces, so any separators this formatting inserts never affect
            // validation or the number sent.
            CommonUtils.formatMobileNum(s, mEtMobile, this);
          }
        };

    mEtMobile.addTextChangedListener(textWatcher);
    ivClearInput.setOnClickListener(this);
    mBtnGetSms.setOnClickListener(this);
    view.findViewById(R.id.area_code_container).setOnClickListener(this);

    coloringUi();
    setMainButtonRadius();

    // Only state 1 needs the environment check; the state and texts are settled when
    // onCheckEnvFinish runs.
    if (mPageState == 1) {
      getPresenter().checkEnv();

      PageContent pageContentConfig = getPageContentConfig();
      if (pageContentConfig instanceof ChangeMobilePageContent) {
        mForgetMobileClickInfo =
            ((ChangeMobilePageContent) pageContentConfig).getForgetMobileClickInfo();
        // Both the label and the target must be non-empty before the link is shown.
        if (mForgetMobileClickInfo != null
            && !TextUtils.isEmpty(mForgetMobileClickInfo.first)
            && !TextUtils.isEmpty(mForgetMobileClickInfo.second)) {

          mTvForgetAction.setText(mForgetMobileClickInfo.first);
          mFeedbackLayout.setVisibility(View.VISIBLE);
        }
      }
    } else {
      onCheckEnvFinish();
    }
  }

  @Override
  public PageContent getPageContentConfig() {
    return mCustomUiConfig != null ? mCustomUiConfig.getChangeMobilePageContent() : null;
  }

  @Override
  public void onSendSmsCodeSuccess() {
    mTvErrorTip.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onCheckEnvFinish() {
    // A safe environment skips verifying the old number, even when the fragment started in state
    // 1.
    if (getPresenter().isEnvSafe()) {
      mPageState = 2;
    }
    mEtMobile.requestFocus();
    if (mPageState == 1) {
      mEtMobile.setHint(getString(R.string.account_x_please_input_mobile_num));
      mTvTitle.setText(getString(R.string.account_x_input_original_mobile));
      MonitorUtils.changeMobileNotify(false, "change_origin_bind");
    } else if (mPageState == 2) {
      mFeedbackLayout.setVisibility(View.GONE);
      mEtMobile.setHint(getString(R.string.account_x_please_input_new_mobile));
      mTvTitle.setText(getString(R.string.account_x_input_new_mobile));

      // Clears any text typed earlier, so the new-number step starts empty and the button is
      // disabled again.
      mEtMobile.setText("");
      MonitorUtils.changeMobileNotify(getPresenter().isEnvSafe(), "change_new_bind");
    }

    // The content root is made visible only at this point, after the state and texts are set.
    mContentRoot.setVisibility(View.VISIBLE);

    KeyboardController.showKeyboard(getContext());
  }

  @Override
  public void onClick(View v) {
    // Every view registered with this fragment as its listener is routed through the debounced
    // handler, so rapid repeat taps are filtered in one place.
    debouncingOnClickListener.onClick(v);
  }

  private void selectAreaCode() {
    if (getContext() != null) {
      KeyboardController.hideKeyboard(getContext());
      Intent intent = new Intent(getContext(), SelectAreaCodeActivity.class);
      intent.putExtra("start_area_code_from", "change_mobile");
      // Request code 100 is the one onActivityResult checks for.
      startActivityForResult(intent, 100);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results and other request codes are ignored.
    if (resultCode == Activity.RESULT_OK && requestCode == 100) {
      if (data != null) {
        String code = data.getStringExtra("area_code");
        // A missing or empty code keeps the current one. A new code is cached, shown and
        // re-validated, because the same digits may be valid under one area code and not another.
        if (!TextUtils.isEmpty(code)) {
          mMobileAreaCode = code;
          SharedPreferenceHelper.getInstance()
              .putString("cache_key_mobile_area_code", mMobileAreaCode);
          mTvAreaCode.setText(mMobileAreaCode);
          updateGetSmsBtnState();
        }
      }
    }
  }

  private void updateGetSmsBtnState() {
    String mobileNum = getInputMobile();
    // For example, area code "+86" with input "138 0000 0000" becomes "13800000000" after
    // stripping spaces and is checked as "+8613800000000". Empty input disables the button without
    // calling the check.
    boolean enable = !mobileNum.isEmpty() && CommonUtils.isMobileNum(mMobileAreaCode + mobileNum);
    mBtnGetSms.setEnabled(enable);
  }

  @Override
  public void showErrorMsg(String errorMsg) {
    // A null or empty message hides the tip instead of showing a blank one.
    if (!TextUtils.isEmpty(errorMsg)) {
      mTvErrorTip.setVisibility(View.VISIBLE);
      mTvErrorTip.setText(errorMsg);
    } else {
      mTvErrorTip.setVisibility(View.INVISIBLE);
    }
  }

  private String getInputMobile() {
    // Returns "" when the field does not exist yet, so callers never get null.
    return mEtMobile != null ? mEtMobile.getText().toString().replace(" ", "") : "";
  }

  @Override
  public void clearMobile() {
    mEtMobile.setText("");
  }
}

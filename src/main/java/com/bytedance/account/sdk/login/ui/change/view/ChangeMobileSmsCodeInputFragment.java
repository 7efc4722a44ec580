/*
 * Handles the SMS code entry step of changing a phone number, for one of three states read from
 * the fragment arguments: verifying the original number, binding the new one, or checking the new
 * one. The number, area code and state come in as arguments and are joined as area code plus
 * number for every presenter call. A completed code triggers the state's presenter action unless a
 * loading indicator is showing. The resend link calls the state's send method. The presenter
 * reports back through onSendSmsCodeFinish, onActionSuccess and onActionError, which reset the
 * code field, the next button and the resend link. Input views, the error tip and the countdown
 * are inherited from CodeInputFragment.
 */
package com.bytedance.account.sdk.login.ui.change.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.entity.AuthCodeLength;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.ChangeMobilePageContent;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.change.contract.ChangeMobileSmsCodeInputContract;
import com.bytedance.account.sdk.login.ui.change.presenter.ChangeMobileSmsCodeInputPresenter;
import com.bytedance.account.sdk.login.ui.common.CodeInputFragment;
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.quasavex.assistantphone.R;

public class ChangeMobileSmsCodeInputFragment
    extends CodeInputFragment<ChangeMobileSmsCodeInputContract.Presenter>
    implements ChangeMobileSmsCodeInputContract.View {
  private Button mBtnNext;
  private TextView mUnusualMobileNum;
  private String mMobile;
  private String mAreaCode;
  // 1: verify the original mobile, 2: bind the new mobile, 3: check the new mobile
  private int mPageState;
  /**
   * Label and target for the "number unavailable" link, used only in state 1.
   */
  private Pair<String, String> mUnavailableClickInfo;

  public ChangeMobileSmsCodeInputFragment() {}

  @Override
  public int getLayoutId() {
    return R.layout.account_x_fragment_change_mobile_sms_code_input;
  }

  @Override
  public ChangeMobileSmsCodeInputContract.Presenter createPresenter() {
    return new ChangeMobileSmsCodeInputPresenter(getContext());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      mMobile = args.getString("mobile_num");
      mAreaCode = args.getString("area_code");
      // There is no default here, so a missing key gives 0, and then no state branch below sends
      // or validates anything.
      mPageState = args.getInt("change_mobile_state");
    }
  }

  private void coloringUi() {
    ColorPalette paletteConfig = getColorPaletteConfig();
    if (paletteConfig == null) return;

    mCodeInputLayout.setTextColor(paletteConfig.getMainTextColor());
    mUnusualMobileNum.setTextColor(paletteConfig.getPrimaryColor());
    CommonUtils.setDrawableEnableStateTintList(
        mBtnNext.getBackground(), paletteConfig.getPrimaryColor());
  }

  private void setMainButtonRadius() {
    CommonUtils.setDrawableRadius(mBtnNext, mBtnNext.getBackground(), getMainButtonRadius());
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mCodeInputLayout.setOnCodeCompleteListener(
        new CodeInputLayout.OnCodeCompleteListener() {
          @Override
          public void onComplete(String code) {
            KeyboardController.hideKeyboard(getActivity());
            mTvErrorTip.setVisibility(View.GONE);
            mBtnNext.setEnabled(true);

            // While a loading indicator is showing, a completed code is ignored, so one request
            // runs at a time.
            if (!isShowingLoading()) {
              if (mPageState == 1)
                getPresenter().validateOriginalMobile(mAreaCode + mMobile, code);
              else if (mPageState == 2)
                getPresenter().bindNewMobile(mAreaCode + mMobile, code);
              else if (mPageState == 3)
                getPresenter().queryCheckTicket(mAreaCode + mMobile, code);
            }
          }
        });
    // The SMS code length is taken from the common config only when every level is non-null;
    // otherwise the layout keeps its own length.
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
    mTvResend.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            if (!mTvResend.isEnabled()) return;
            // The link is disabled before the request is sent so repeat taps cannot start a second
            // send; onSendSmsCodeFinish re-enables it on failure.
            mTvResend.setEnabled(false);
            if (mPageState == 1) {
              getPresenter().sendCodeToOriginalMobile(mAreaCode + mMobile);
            } else if (mPageState == 2) {
              getPresenter().sendCodeToNewMobile(mAreaCode + mMobile);
            } else if (mPageState == 3) {
              getPresenter().sendCodeToCheckNewMobile(mAreaCode + mMobile);
            }
          }
        });
    // The callbacks above use mBtnNext, which is assigned only here, so they rely on running after
    // onViewCreated has finished.
    mBtnNext = view.findViewById(R.id.btn_next);
    mUnusualMobileNum = view.findViewById(R.id.tv_unusual_mobile_num);

    // Only state 1 says "next" and may show the unavailable-number link; states 2 and 3 finish the
    // flow and hide it.
    if (mPageState == 1) {
      mBtnNext.setText(R.string.account_x_next);
      PageContent pageContentConfig = getPageContentConfig();
      if (pageContentConfig instanceof ChangeMobilePageContent) {
        mUnavailableClickInfo =
            ((ChangeMobilePageContent) pageContentConfig).getMobileUnavailableClickInfo();
        if (mUnavailableClickInfo != null
            && !TextUtils.isEmpty(mUnavailableClickInfo.first)
            && !TextUtils.isEmpty(mUnavailableClickInfo.second)) {
          mUnusualMobileNum.setVisibility(View.VISIBLE);
          mUnusualMobileNum.setText(mUnavailableClickInfo.first);
        }
      }

    } else if (mPageState == 2 || mPageState == 3) {
      mBtnNext.setText(R.string.account_x_done);
      mUnusualMobileNum.setVisibility(View.GONE);
    }

    mUnusualMobileNum.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // The link is visible only when both elements are non-empty, but the handler itself
            // checks only for null.
            if (mUnavailableClickInfo != null) {
              getPresenter().checkMobileUnusable(mAreaCode + mMobile, mUnavailableClickInfo.second);
            }
          }
        });

    mTvMainTips.setText(getString(R.string.account_x_input_sms_code));
    mTvSubTips.setVisibility(View.VISIBLE);
    // With area code "+86" and mobile "13800000000", the suffix reads "+86 13800000000".
    mTvSubTips.setText(getString(R.string.account_x_send_sms_code_to) + mAreaCode + " " + mMobile);
    mCountdownTicker.start();

    coloringUi();
    setMainButtonRadius();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    // When the fragment is shown again, the old code is wiped and the button disabled. The null
    // check covers calls before the view exists.
    if (!hidden && mCodeInputLayout != null) {
      mCodeInputLayout.clearContent();
      mBtnNext.setEnabled(false);
    }
  }

  @Override
  public void onSendSmsCodeFinish(boolean success) {
    // A successful send clears any typed code and restarts the countdown. A failed one only
    // re-enables resend so the user can retry at once.
    if (success) {
      mTvErrorTip.setVisibility(View.GONE);

      mCodeInputLayout.clearContent();
      KeyboardController.showKeyboard(getContext());
      mCountdownTicker.restart();
    } else {
      mTvResend.setEnabled(true);
    }
  }

  @Override
  public void onActionSuccess() {
    // Disabled after success so the same action cannot be submitted again.
    mBtnNext.setEnabled(false);
  }

  @Override
  public void onActionError() {
    // A rejected code is wiped so the user types a fresh one, and the button stays disabled until
    // the code is complete again.
    mCodeInputLayout.clearContent();
    mBtnNext.setEnabled(false);
  }

  @Override
  public PageContent getPageContentConfig() {
    return mCustomUiConfig != null ? mCustomUiConfig.getChangeMobilePageContent() : null;
  }
}

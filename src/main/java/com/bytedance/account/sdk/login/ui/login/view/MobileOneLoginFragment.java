/*
 * Runs a one-tap mobile login screen for the device's carrier number, offering a switch to another
 * phone login and third-party platform logins. onCreate builds the third-party platform list.
 * onViewCreated then finds the views, wires the buttons, colors and labels them, and asks the
 * presenter for the masked phone number. When onGetSecretPhoneSuccess arrives, it fills in the
 * number, certification line and protocol text and then reveals the content. Button clicks go
 * through the presenter or the account host, and the more-platforms dialog is rebuilt on each
 * request and dismissed with the view.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.ThirdPartyPlatformEntity;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.ui.login.contract.MobileOneLoginContract;
import com.bytedance.account.sdk.login.ui.login.presenter.MobileOneLoginPresenter;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;
import com.bytedance.account.sdk.login.ui.widget.ThirdPartyLoginIconLayout;
import com.bytedance.account.sdk.login.ui.widget.ThirdPartyMoreLoginDialog;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.third.ThirdPartyLoginHelper;
import com.quasavex.assistantphone.R;

import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MobileOneLoginFragment extends BaseLoginFragment<MobileOneLoginContract.Presenter>
        implements MobileOneLoginContract.View,
        ThirdPartyLoginIconLayout.OnPlatformIconClickListener,
        ThirdPartyMoreLoginDialog.OnPlatformItemClickListener {

    private static final String TAG = "MobileOneLoginFragment";

    /**
     * Receives the full platform list in onViewCreated, and only when both it and the list exist.
     */
    private ThirdPartyLoginIconLayout mThirdPartyLoginIconLayout;
    /**
     * A new dialog replaces this on every more-icon click, so it holds at most the latest one.
     */
    private ThirdPartyMoreLoginDialog mMoreLoginDialog;

    private Button mBtnOneLogin;
    private Button mBtnOtherLogin;

    private TextView mTvMobile;
    private TextView mTvCertification;
    /**
     * The container for the number and buttons, made visible only once the masked number has
     * arrived.
     */
    private View mContentRoot;

    /**
     * Stays null when there is no page content config, which makes onViewCreated skip feeding the
     * icon layout.
     */
    private List<ThirdPartyPlatformEntity> mThirdPartyPlatformEntityList;

    @Override
    public int getLayoutId() {
        LoginFlowConfig loginFlowConfig = getLoginFlowConfig();
        // A value of -1 means no custom layout is configured, so the choice falls through to the
        // video or plain default.
        if (loginFlowConfig != null && loginFlowConfig.mobileOneKeyLayout != -1) {
            return loginFlowConfig.mobileOneKeyLayout;
        }

        if (useVideoLayout()) {
            return R.layout.account_x_fragment_mobile_one_login_video_bg;
        } else {
            return R.layout.account_x_fragment_mobile_one_login;
        }
    }

    @Override
    public String getProtocolPrivacyText() {
        LoginPageContent loginPageContentConfig = getLoginPageContentConfig();
        // With new agreements, the configured template gets one format argument, the carrier's
        // protocol text. That argument stays empty when the presenter has no carrier or the config
        // returns blank text for it.
        if (loginPageContentConfig != null && loginPageContentConfig.useNewAgreements()) {
            String carriersProtocolText = "";
            if (getPresenter().getCarrier() != null) {
                String configuredText = loginPageContentConfig.getCarriersProtocolText(getPresenter().getCarrier());
                if (!TextUtils.isEmpty(configuredText)) {
                    carriersProtocolText = configuredText;
                }
            }
            return String.format(loginPageContentConfig.getPrivacyTextNew(), carriersProtocolText);
        } else {
            // The legacy path joins a prefix, taken from config when non-empty and otherwise from
            // the default resource, with the carrier-specific protocol sentence.
            String prefixResultProtocolText = getString(R.string.account_x_protocol_prefix_text);
            return TextHelper.newBuilderWithString(loginPageContentConfig != null && !TextUtils.isEmpty(loginPageContentConfig.getAgreementPrefixText())
                    ? loginPageContentConfig.getAgreementPrefixText()
                    : prefixResultProtocolText
            ).append(getString(R.string.account_x_mobile_one_login_protocol_and_privacy_policy, getPresenter().getCarrierText())).toString();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginPageContent loginPageContentConfig = getLoginPageContentConfig();
        if (loginPageContentConfig != null) {
            mThirdPartyPlatformEntityList =
                    ThirdPartyLoginHelper.getThirdPartyPlatformEntityList(
                            getContext(),
                            loginPageContentConfig.getThirdPartyPlatform(),
                            loginPageContentConfig.getThirdPartyConfigMap());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed here so it does not stay on screen after the fragment's view is
        // gone.
        if (mMoreLoginDialog != null && mMoreLoginDialog.isShowing()) {
            mMoreLoginDialog.dismiss();
        }
    }

    @Override
    public void onExitLogin() {
        super.onExitLogin();
        // Reports the exit under the method name set in onViewCreated.
        MonitorUtils.loginExit(loginSuggestMethod);
    }

    @Override
    public void onGetSecretPhoneSuccess() {
        String secretPhone = getPresenter().getSecretPhone();
        if (!TextUtils.isEmpty(secretPhone)) {
            // Masked numbers of exactly 11 characters get spaced. For example, "138****5678"
            // becomes "138" + " **** " + "5678" = "138 **** 5678". Any other non-empty value is
            // shown unchanged, and an empty one leaves the text view as it was.
            if (secretPhone.contains("****") && secretPhone.length() == 11) {
                secretPhone =
                        secretPhone.substring(0, 3)
                                + " **** "
                                + secretPhone.substring(7, 11);
                mTvMobile.setText(secretPhone);
            } else {
                mTvMobile.setText(secretPhone);
            }
        }

        if (mTvCertification != null) {
            mTvCertification.setText(getString(R.string.account_x_carrier_certify_service, getPresenter().getCarrierText()));
        }
        String protocolText = getProtocolPrivacyText();

        // For apps where isAwemeGroupApp is true, the protocol text must begin with the aweme
        // prefix resource. A mismatch shows a toast in local-test builds and is only logged
        // otherwise; the text is still applied in both cases.
        if (InitParams.getCurrentParams().isAwemeGroupApp() && !protocolText.startsWith(getString(R.string.account_x_aweme_protocol_prefix))) {
            if (InitParams.getCurrentParams().getTtAccountConfig().isLocalTest()) {
                showToast("抖音系App协议必须以\"我们的服务依赖于抖音账号登录\"开头");
            } else {
                LogWrapper.error(TAG, "抖音系App协议必须以\"我们的服务依赖于抖音账号登录\"开头");
            }
        }

        mProtocolView.setProtocolText(getProtocolPrivacySpanString(protocolText, getClickableTexts()));

        // The content, the nav bar (video layout only) and the icon row are revealed together only
        // after the number is known, so the screen never shows an empty number.
        mContentRoot.setVisibility(View.VISIBLE);
        if (useVideoLayout()) {
            mNavBar.setVisibility(View.VISIBLE);
        }
        if (mThirdPartyLoginIconLayout != null) {
            mThirdPartyLoginIconLayout.setVisibility(View.VISIBLE);
        }

        // Reports that the one-tap option was shown, tagged with the carrier, before the
        // background video starts.
        MonitorUtils.loginNotify(loginSuggestMethod, getPresenter().getCarrier());

        playBackgroundVideo();
    }

    /**
     * 监听 3rd party more button
     */
    @Override
    public void onMoreIconClick() {
        // Ignores clicks that arrive while the fragment is detached or hidden, since the dialog
        // needs a live context.
        if (!isAdded() || !isVisible()) {
            return;
        }

        // Any dialog still showing is closed first, so stacked dialogs never pile up.
        if (mMoreLoginDialog != null && mMoreLoginDialog.isShowing()) {
            mMoreLoginDialog.dismiss();
        }
        mMoreLoginDialog = new ThirdPartyMoreLoginDialog(getContext());
        // The list is copied so the shared field keeps every entry. The first three entries are
        // then dropped from the copy, which expects the list from onCreate to hold at least three.
        List<ThirdPartyPlatformEntity> data = new ArrayList<>(mThirdPartyPlatformEntityList);
        data.remove(0);
        // 记住这里要remove 3次0
        data.remove(0);
        data.remove(0);
        mMoreLoginDialog.setThirdPartyPlatformData(data);
        mMoreLoginDialog.setOnPlatformItemClickListener(this);
        mMoreLoginDialog.show();
    }

    /**
     * 监听 3rd party icon点击事件
     */
    @Override
    public void onPlatformIconClick(String platformName) {
        // The icon row and the dialog items both start the same third-party login, with showLogin
        // false.
        getPresenter().startThirdLogin(platformName, /* showLogin */false);
    }

    /**
     * 监听 3rd party 单个选项点击事件
     */
    @Override
    public void onPlatformItemClick(String platformName) {
        getPresenter().startThirdLogin(platformName, /* showLogin */false);
    }

    @Override
    public MobileOneLoginContract.Presenter createPresenter() {
        return new MobileOneLoginPresenter(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mTvLoginTips != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvLoginTips.getLayoutParams();
            // The title sits 24dp down when a logo is configured and 40dp when it is not.
            if (mCurrentInitParams.getLogo() > 0) {
                layoutParams.topMargin = (int) CommonUtils.dip2Px(getContext(), 24f);
            } else {
                layoutParams.topMargin = (int) CommonUtils.dip2Px(getContext(), 40f);
            }
            mTvLoginTips.setLayoutParams(layoutParams);
        }

        mTvMobile = view.findViewById(R.id.tv_mobile);
        mTvCertification = view.findViewById(R.id.tv_certification);
        mContentRoot = view.findViewById(R.id.content_root);

        mBtnOtherLogin = view.findViewById(R.id.btn_other_mobile_login);
        mBtnOtherLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The replacement page receives the carrier that the presenter currently holds.
                Bundle args = new Bundle();
                args.putString("carrier", getPresenter().getCarrier());
                getAccountHost().nextPageReplaceCurrent(3, args);
            }
        });

        mBtnOneLogin = view.findViewById(R.id.btn_one_login);
        mBtnOneLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // One-tap login starts only once the protocol check passes its callback.
                checkProtocol(new ProtocolView.ProtocolCheckListener() {
                    @Override
                    public void onCheck() {
                        getPresenter().startMobileOneLogin();
                    }
                });
            }
        });

        mThirdPartyLoginIconLayout = view.findViewById(R.id.third_party_login_icon_layout);
        // The listener and data are set only when the layout contains the icon row and onCreate
        // produced a list.
        if (mThirdPartyLoginIconLayout != null && mThirdPartyPlatformEntityList != null) {
            mThirdPartyLoginIconLayout.setPlatformIconClickListener(this);
            mThirdPartyLoginIconLayout.setThirdPartyPlatformData(mThirdPartyPlatformEntityList);
        }

        // This value tags the monitor events sent on success and exit.
        loginSuggestMethod = "one_click";

        // 涂色
        coloringUi();
        setMainButtonRadius();
        setCustomText();

        // Its result comes back through onGetSecretPhoneSuccess, which unhides the content.
        getPresenter().startGetSecretPhone();
    }

    @Override
    public boolean supportVideoBackground() {
        return true;
    }

    private void coloringUi() {
        // Without a palette every view keeps the colors from its layout.
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }
        if (useVideoLayout()) {
            // Video layouts use their own text styling instead of the main text color.
            videoLayoutSpecialUI();
        } else {
            mTvMobile.setTextColor(colorPalette.getMainTextColor());
            mBtnOtherLogin.setTextColor(colorPalette.getMainTextColor());
        }
        Drawable drawable = mBtnOneLogin.getBackground();
        // Tints the one-tap button background with the primary color for its enabled states.
        CommonUtils.setDrawableEnableStateTintList(drawable, colorPalette.getPrimaryColor());
        Drawable background = mBtnOtherLogin.getBackground();
        // Only a GradientDrawable can take a stroke, so the 0.5dp border is set only for that kind
        // of background.
        if (background != null && background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setStroke((int) CommonUtils.dip2Px(getContext(), 0.5f), colorPalette.getBorderColor());
        }
        if (mTvCertification != null) {
            mTvCertification.setTextColor(colorPalette.getSubTextColor());
        }
    }

    private void setMainButtonRadius() {
        // Both buttons get the same radius from getMainButtonRadius.
        CommonUtils.setDrawableRadius(mBtnOneLogin, mBtnOneLogin.getBackground(), getMainButtonRadius());
        CommonUtils.setDrawableRadius(mBtnOtherLogin, mBtnOtherLogin.getBackground(), getMainButtonRadius());
    }

    private void setCustomText() {
        LoginPageContent pageContent = getLoginPageContentConfig();
        if (pageContent != null) {
            // Title and tip start from the common page values, and non-empty fields in the
            // page-specific JSON override them.
            String commonTitleText = getCommonPageTitle();
            String commonSubtitleText = pageContent.getCommonPageTip();
            JSONObject concretePageContentConfig = getConcretePageContentConfig(3);
            // Without page-specific JSON the buttons keep the text from their layout.
            if (concretePageContentConfig != null) {
                String exclusiveTitleText = concretePageContentConfig.optString("pageTitle");
                if (!TextUtils.isEmpty(exclusiveTitleText)) {
                    commonTitleText = exclusiveTitleText;
                }
                String exclusiveSubtitleText = concretePageContentConfig.optString("pageTip");
                if (!TextUtils.isEmpty(exclusiveSubtitleText)) {
                    commonSubtitleText = exclusiveSubtitleText;
                }
                String loginButtonText = concretePageContentConfig.optString("loginButtonText");
                // The default one-tap label depends on whether a checkbox is displayed. When it is
                // not, the protocol-aware resource label is used.
                String defaultOneKeyLoginText = pageContent.getShouldDisplayCheckBox() ? getString(R.string.account_x_one_login) : getString(R.string.account_x_carrier_one_login_with_protocol);
                loginButtonText = TextUtils.isEmpty(loginButtonText) ? defaultOneKeyLoginText : loginButtonText;
                mBtnOneLogin.setText(loginButtonText);

                String otherLoginButtonText = concretePageContentConfig.optString("otherLoginButtonText");
                otherLoginButtonText = TextUtils.isEmpty(otherLoginButtonText) ? getString(R.string.account_x_other_login_account) : otherLoginButtonText;
                mBtnOtherLogin.setText(otherLoginButtonText);
            }

            if (mTvLoginTips != null) {
                mTvLoginTips.setText(commonTitleText);
            }
            // The subtitle is made visible only for non-empty text, and otherwise keeps its layout
            // visibility.
            if (mTvLoginSubTips != null && !TextUtils.isEmpty(commonSubtitleText)) {
                mTvLoginSubTips.setVisibility(View.VISIBLE);
                mTvLoginSubTips.setText(commonSubtitleText);
            }
        }
    }
}

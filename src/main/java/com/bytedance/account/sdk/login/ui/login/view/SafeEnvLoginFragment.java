/*
 * Shows a one-tap login screen for the most recently saved account and decides, from a device
 * environment check, whether to offer it here or forward to another page. onViewCreated binds the
 * views, applies colours, button radius and custom text, and then asks the presenter for the
 * history login account. The presenter reports back through onGetHistoryLoginAccountSuccess, which
 * stores that record, and onCheckEnvFinish, which reads it to either reveal the content or route
 * by the saved login type. Page switches made through nextPageReplaceCurrent also carry the
 * presenter's sec uid.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.config.SafeEnvLoginConfig;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.monitor.XAccountLoginMethodHelper;
import com.bytedance.account.sdk.login.ui.login.contract.SafeEnvLoginContract;
import com.bytedance.account.sdk.login.ui.login.presenter.SafeEnvLoginPresenter;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.MobileOneLoginHelper;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.save.entity.Ext;
import com.bytedance.sdk.account.save.entity.LoginInfo;
import com.quasavex.assistantphone.R;

import java.util.Map;

import org.json.JSONObject;

public class SafeEnvLoginFragment extends BaseLoginFragment<SafeEnvLoginContract.Presenter> implements
        SafeEnvLoginContract.View {

    /**
     * Most recent saved login record, possibly rewritten by the config hook. onCheckEnvFinish,
     * showContent and the login button all dereference it without a null check, so it must be set
     * before they run.
     */
    private LoginInfo mLastLoginInfo;

    /**
     * Root of the account card; showContent makes it visible once the screen has decided to offer
     * this account.
     */
    private View mContentRoot;

    private TextView mNickname;

    private Button mBtnOneLogin;

    private ImageView mIvAvatar;

    private TextView mTvOtherLogin;

    /**
     * Tinted in coloringUi with the primary colour, with its background at 20% of that colour's
     * alpha.
     */
    private TextView mTvRecentLoginTip;

    /**
     * A layout set in LoginFlowConfig.commonOneKeyLayout wins unless it is -1, the value treated
     * as unset. Otherwise the video-background variant is picked when useVideoLayout() is true.
     */
    @Override
    public int getLayoutId() {
        LoginFlowConfig loginFlowConfig = getLoginFlowConfig();
        if (loginFlowConfig != null) {
            int commonOneKeyLayout = loginFlowConfig.commonOneKeyLayout;
            if (commonOneKeyLayout != -1) {
                return commonOneKeyLayout;
            }
        }
        if (useVideoLayout()) {
            return R.layout.account_x_fragment_common_one_login_video_bg;
        } else {
            return R.layout.account_x_fragment_common_one_login;
        }
    }

    /**
     * Every switch made through this method carries the sec uid under
     * "trust_device_failed_sec_uid", and a null bundle is replaced by a new one to hold it. When
     * the uid is empty the bundle passes through unchanged, even if it is null.
     */
    @Override
    public void nextPageReplaceCurrent(int nextPageId, Bundle bundle) {
        // 可信环境下一键登录失败跳转，需要将secUid存入bundle
        String secUid = getPresenter().getSecUid();
        if (!TextUtils.isEmpty(secUid)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("trust_device_failed_sec_uid", secUid);
        }
        super.nextPageReplaceCurrent(nextPageId, bundle);
    }

    /**
     * Runs when the environment check ends. The loading dialog is dismissed first so it is gone on
     * every branch below.
     */
    @Override
    public void onCheckEnvFinish() {
        dismissLoadingDialog();
        if (getPresenter().isEnvSafe()) {
            showContent();
        } else {
            // 环境不可信，按上次登录类型决定跳转
            if (mLastLoginInfo.getType() == 1) {
                // Saved type 1 goes straight to target page 3 with no arguments.
                getAccountHost().nextPageReplaceWithTarget(3, null);
            } else if (mLastLoginInfo.getType() == 2) {
                // 读取缓存的隐号手机号码和运营商
                Map<String, String> secretPhoneInfoMap = MobileOneLoginHelper.getCachedSecretPhoneAndCarrier();
                String phoneNumber = secretPhoneInfoMap.get("mobile");
                String carrier = secretPhoneInfoMap.get("carrier");
                // With both a cached masked number and a carrier, type 2 also goes to page 3.
                // Without them it goes to page 4 with the saved number filled in.
                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(carrier)) {
                    getAccountHost().nextPageReplaceWithTarget(3, null);
                } else {
                    Bundle bundle = new Bundle();
                    Ext ext = mLastLoginInfo.getExt();
                    if (ext != null) {
                        Integer countryCode = ext.getCountryCode();
                        // A country code of 86 gives "+86" and a null code gives an empty string.
                        // With no Ext at all, area_code is never put into the bundle.
                        bundle.putString("area_code",
                                countryCode == null ? "" : "+" + countryCode);
                    }
                    bundle.putString("mobile_num", mLastLoginInfo.getInfo());
                    SafeEnvLoginConfig safeEnvLoginConfig = getSafeEnvLoginConfig();
                    // Masking defaults to false when no safe-environment config exists.
                    bundle.putBoolean("need_mask_mobile",  safeEnvLoginConfig != null ? safeEnvLoginConfig.isNeedMaskPhone() : false);
                    getAccountHost().nextPageReplaceWithTarget(4, bundle);
                }
            } else if (mLastLoginInfo.getType() == 6) {
                // Type 6 still shows the saved-account card even though the environment is not
                // trusted.
                showContent();
            } else if (mLastLoginInfo.getType() == 3
                    || mLastLoginInfo.getType() == 5
                    || mLastLoginInfo.getType() == 4) {
                // Types 3, 4 and 5 go to page 1 through the override, so the sec uid is attached.
                // Any other type matches no branch, and the screen only loses its loading dialog.
                nextPageReplaceCurrent(1, null);
            }
        }
    }

    /**
     * Picks the method string for reporting: "trustdevice_one_click" in a trusted environment,
     * otherwise one derived by the helper from the saved info string. The same field is reused by
     * onExitLogin.
     */
    private void showContent() {
        if (getPresenter().isEnvSafe()) {
            loginSuggestMethod = "trustdevice_one_click";
        } else {
            loginSuggestMethod = XAccountLoginMethodHelper.INSTANCE.getLoginMethodByPlatform(mLastLoginInfo.getInfo());
        }
        MonitorUtils.loginNotify(loginSuggestMethod, null);
        mTvOtherLogin.setVisibility(View.VISIBLE);
        // 展示 UI
        mContentRoot.setVisibility(View.VISIBLE);
        // The nav bar is only revealed for the video-background layout.
        if (useVideoLayout()) {
            mNavBar.setVisibility(View.VISIBLE);
        }
        mNickname.setText(mLastLoginInfo.getScreenName());
        getPresenter().loadImage(mLastLoginInfo.getAvatarUrl(), mIvAvatar);
        // The background video is started only after the content is visible.
        playBackgroundVideo();
    }

    /**
     * The exit report uses the same method string that showContent sent with loginNotify.
     */
    @Override
    public void onExitLogin() {
        super.onExitLogin();
        MonitorUtils.loginExit(loginSuggestMethod);
    }

    /**
     * When a config hook exists, its return value replaces the stored record, whatever it returns.
     */
    @Override
    public void onGetHistoryLoginAccountSuccess(LoginInfo loginInfo) {
        mLastLoginInfo = loginInfo;
        SafeEnvLoginConfig safeEnvLoginConfig = getSafeEnvLoginConfig();
        if (safeEnvLoginConfig != null) {
            SafeEnvLoginConfig.SafeEnvLoginConfigApi safeEnvLoginConfigApi = safeEnvLoginConfig.getSafeEnvLoginConfigApi();
            if (safeEnvLoginConfigApi != null) {
                mLastLoginInfo = safeEnvLoginConfigApi.getLastLoginInfo(loginInfo);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title's top margin is 24dp when a logo resource id is set (greater than 0) and 40dp
        // otherwise.
        if (mTvLoginTips != null) {
                ViewGroup.MarginLayoutParams tipLayoutParams = (ViewGroup.MarginLayoutParams) mTvLoginTips.getLayoutParams();
                if (mCurrentInitParams.getLogo() > 0) {
                    tipLayoutParams.topMargin = (int) CommonUtils.dip2Px(getContext(), 24);
                } else {
                    tipLayoutParams.topMargin = (int) CommonUtils.dip2Px(getContext(), 40);
                }
                mTvLoginTips.setLayoutParams(tipLayoutParams);
        }

        mContentRoot = view.findViewById(R.id.content_root);

        mNickname = view.findViewById(R.id.tv_nickname);
        mTvRecentLoginTip = view.findViewById(R.id.tv_recent_login_tips);
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mBtnOneLogin = view.findViewById(R.id.btn_one_login);

        // Clicks are debounced, and login only starts once checkProtocol calls onCheck. The saved
        // info string is then passed to the presenter.
        mBtnOneLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                checkProtocol(new ProtocolView.ProtocolCheckListener() {
                    @Override
                    public void onCheck() {
                        getPresenter().clickLogin(mLastLoginInfo.getInfo());
                    }
                });
            }
        });

        mTvOtherLogin = view.findViewById(R.id.tv_other_login);
        mTvOtherLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Goes to page 1 through the override, so the sec uid travels along.
                nextPageReplaceCurrent(1, null);
            }
        });

        coloringUi();

        setMainButtonRadius();
        setCustomText();

        // Runs last, after every view is bound and styled, because the callbacks it leads to use
        // those views.
        getPresenter().startGetHistoryLoginAccount();
    }

    @Override
    public SafeEnvLoginContract.Presenter createPresenter() {
        return new SafeEnvLoginPresenter(getContext());
    }

    @Override
    public boolean supportVideoBackground() {
        return true;
    }

    /**
     * With no colour palette, the layout's default colours are kept. The video layout gets its own
     * styling through videoLayoutSpecialUI instead of the main text colour.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }
        if (useVideoLayout()) {
            videoLayoutSpecialUI();
        } else {
            mNickname.setTextColor(colorPalette.getMainTextColor());
            mTvOtherLogin.setTextColor(colorPalette.getMainTextColor());
        }

        Drawable backgroundDrawable = mBtnOneLogin.getBackground();
        CommonUtils.setDrawableEnableStateTintList(backgroundDrawable, colorPalette.getPrimaryColor());

        int primaryColor = colorPalette.getPrimaryColor();
        mTvRecentLoginTip.setTextColor(primaryColor);
        // Only the alpha is scaled. For example, a primary colour with alpha 255 gives a tint
        // alpha of (int)(255 * 0.2) = 51, with the same red, green and blue.
        mTvRecentLoginTip.setBackgroundTintList(ColorStateList.valueOf(
                Color.argb((int) (Color.alpha(primaryColor) * 0.2), Color.red(primaryColor),
                        Color.green(primaryColor), Color.blue(primaryColor))));
    }

    /**
     * Returns null when there are no current init params or no safe-environment config.
     */
    @Nullable
    private SafeEnvLoginConfig getSafeEnvLoginConfig() {
        InitParams initParams = InitParams.getCurrentParams();
        return initParams != null ? initParams.getSafeEnvLoginConfig() : null;
    }

    /**
     * Starts from the common title and tip, then lets non-empty pageTitle and pageTip from page
     * config 1 override them. The button text is only set when that page config exists, and the
     * subtitle is only shown for a non-empty tip.
     */
    private void setCustomText() {
        LoginPageContent loginPageContentConfig = getLoginPageContentConfig();
        if (loginPageContentConfig != null) {
            String commonPageTitle = getCommonPageTitle();
            String commonPageTip = loginPageContentConfig.getCommonPageTip();
            JSONObject concretePageContentConfig = getConcretePageContentConfig(1);
            if (concretePageContentConfig != null) {
                String pageTitle = concretePageContentConfig.optString("pageTitle");
                if (!TextUtils.isEmpty(pageTitle)) {
                    commonPageTitle = pageTitle;
                }
                String pageTip = concretePageContentConfig.optString("pageTip");
                if (!TextUtils.isEmpty(pageTip)) {
                    commonPageTip = pageTip;
                }

                String loginButtonText = concretePageContentConfig.optString("loginButtonText");
                // When the checkbox is shown, the plain one-login string is used; otherwise the
                // variant mentioning the protocol is used.
                String defaultButtonText = loginPageContentConfig.getShouldDisplayCheckBox() ?
                        getString(R.string.account_x_one_login) : getString(R.string.account_x_safe_env_one_login_with_protocol);

                mBtnOneLogin.setText(TextUtils.isEmpty(loginButtonText) ? defaultButtonText : loginButtonText);
            }
            if (mTvLoginTips != null) {
                mTvLoginTips.setText(commonPageTitle);
            }
            if (mTvLoginSubTips != null && !TextUtils.isEmpty(commonPageTip)) {
                mTvLoginSubTips.setVisibility(View.VISIBLE);
                mTvLoginSubTips.setText(commonPageTip);
            }
        }
    }

    /**
     * Applies the shared main-button corner radius to the one-login button's background.
     */
    private  void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnOneLogin, mBtnOneLogin.getBackground(),
                getMainButtonRadius());
    }
}

/*
 * Shows a one-tap login screen for an account shared from another app or from the device.
 * onCreateView asks the presenter to check the share-login config. onViewCreated binds and styles
 * the views, then starts the share-info query with any sec uid passed in the arguments, the value
 * SafeEnvLoginFragment stores when it forwards. The presenter answers with showDeviceLoginView
 * (nickname and avatar) or showShareLoginView (app logo and a platform button label). Both go
 * through showHiddenUI, which reports the login method and reveals the content.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.ThirdPartyPlatformEntity;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.monitor.XAccountLoginMethodHelper;
import com.bytedance.account.sdk.login.ui.login.contract.ShareLoginContract;
import com.bytedance.account.sdk.login.ui.login.presenter.ShareLoginPresenter;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.third.ThirdPartyLoginHelper;
import com.bytedance.sdk.account.user.AccountShareInfo;
import com.quasavex.assistantphone.R;

import org.json.JSONObject;

public class ShareLoginFragment extends BaseLoginFragment<ShareLoginContract.Presenter> implements ShareLoginContract.View {

    private static final String TAG = "ShareLoginFragment";

    private View mContentRoot;

    private RelativeLayout mNicknameLayout;
    private TextView mNickname;
    private TextView mTvOtherLogin;
    private Button mBtnOneLogin;
    private ImageView mIvAvatar;
    // 记录登录类型，BI 打点使用
    private String loginSuggestMethod = "normal_one_click";

    @Override
    public boolean supportVideoBackground() {
        return true;
    }

    /**
     * A layout set in commonOneKeyLayout wins unless it is -1. Otherwise the video-background
     * variant is picked when useVideoLayout() is true.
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
     * The config check runs after super inflates the view and before onViewCreated binds anything.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getPresenter().checkShareLoginConfig();
        return view;
    }

    @Override
    public void onExitLogin() {
        super.onExitLogin();
        MonitorUtils.loginExit(loginSuggestMethod);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title's top margin is 24dp with a logo resource id above 0 and 40dp without one.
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

        TextView mTvRecentLoginTip = view.findViewById(R.id.tv_recent_login_tips);
        // INVISIBLE hides the recent-login tip but keeps its space in the layout.
        mTvRecentLoginTip.setVisibility(View.INVISIBLE);

        mNicknameLayout = view.findViewById(R.id.rl_nickname_layout);
        mNickname = view.findViewById(R.id.tv_nickname);
        mIvAvatar = view.findViewById(R.id.iv_avatar);

        mBtnOneLogin = view.findViewById(R.id.btn_one_login);
        // Clicks are debounced, and the presenter's login only starts after the protocol check
        // passes.
        mBtnOneLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                checkProtocol(new ProtocolView.ProtocolCheckListener() {
                    @Override
                    public void onCheck() {
                        getPresenter().startLogin();
                    }
                });
            }
        });

        mTvOtherLogin = view.findViewById(R.id.tv_other_login);
        mTvOtherLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // "Other login" leads to page 2, not page 1 as on the safe-environment screen.
                nextPageReplaceCurrent(2, null);
            }
        });

        // 抖音系应用展示抖音角标
        if (InitParams.getCurrentParams().isAwemeGroupApp()) {
            view.findViewById(R.id.iv_aweme_subscript).setVisibility(View.VISIBLE);
        }

        coloringUi();

        setMainButtonRadius();
        setCustomText();

        // The sec uid stays null when there are no arguments or the key is absent.
        Bundle bundle = getArguments();
        String secUid = null;
        if (bundle != null) {
            secUid = bundle.getString("trust_device_failed_sec_uid");
        }
        getPresenter().startQueryShareLoginInfo(secUid);
    }

    /**
     * Resets the method to "normal_one_click" before showHiddenUI so that the notify call reports
     * it.
     */
    @Override
    public void showDeviceLoginView(AccountShareInfo shareInfo) {
        LogWrapper.debug(TAG, "showChainLoginView");
        loginSuggestMethod = "normal_one_click";
        showHiddenUI();
        mNickname.setText(shareInfo.userName);
        getPresenter().loadImage(shareInfo.userAvatar, mIvAvatar);
    }

    @Override
    public ShareLoginContract.Presenter createPresenter() {
        return new ShareLoginPresenter(getContext());
    }

    @Override
    public void showShareLoginView(String platform) {
        LogWrapper.debug(TAG, "showShareLoginView");
        // The method is derived from the platform before showHiddenUI reports it.
        loginSuggestMethod = XAccountLoginMethodHelper.INSTANCE.getLoginMethodByPlatform(platform);
        showHiddenUI();
        // 分享登录隐藏掉无用视图，展示应用 logo
        mNicknameLayout.setVisibility(View.INVISIBLE);
        ivLogo.setVisibility(View.INVISIBLE);
        // Uses the flow config's shareLoginLogo when a flow config exists, and the init params
        // logo otherwise.
        if (getLoginFlowConfig() != null) {
            mIvAvatar.setImageResource(getLoginFlowConfig().shareLoginLogo);
        } else {
            mIvAvatar.setImageResource(mCurrentInitParams.getLogo());
        }

        ThirdPartyPlatformEntity platformEntity = ThirdPartyLoginHelper.getPlatformEntity(getContext(), platform);
        // For an unknown platform the view returns early, keeping the button text set by
        // setCustomText.
        if (platformEntity == null) {
            return;
        }
        // Both the default string and a custom loginButtonTextWithNick from page config 2 are used
        // as format strings.
        String buttonContent = getString(R.string.account_x_one_login_with_nick);
        if (getLoginPageContentConfig() != null) {
            JSONObject concretePageContentConfig = getConcretePageContentConfig(2);
            if (concretePageContentConfig != null) {
                String loginButtonText = concretePageContentConfig.optString("loginButtonTextWithNick");
                buttonContent = TextUtils.isEmpty(loginButtonText) ? buttonContent : loginButtonText;
            }
        }
        // The platform's display name is passed to String.format to fill the chosen template.
        mBtnOneLogin.setText(String.format(buttonContent, platformEntity.displayName));
    }

    /**
     * Callers must set loginSuggestMethod first, since it is reported here before the content is
     * revealed.
     */
    private void showHiddenUI() {
        MonitorUtils.loginNotify(loginSuggestMethod, null);
        mTvOtherLogin.setVisibility(View.VISIBLE);
        // 展示 UI
        mContentRoot.setVisibility(View.VISIBLE);
        if (useVideoLayout()) {
            mNavBar.setVisibility(View.VISIBLE);
        }
        playBackgroundVideo();
    }

    /**
     * Unlike the safe-environment screen, the recent-login tip is not tinted here, because this
     * screen hides it.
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
    }

    /**
     * Reads page config 2, where non-empty pageTitle and pageTip override the common ones. The
     * button text is only set when that page config exists, and the subtitle only appears for a
     * non-empty tip.
     */
    private void setCustomText() {
        LoginPageContent loginPageContentConfig = getLoginPageContentConfig();
        if (loginPageContentConfig != null) {
            String commonPageTitle = getCommonPageTitle();
            String commonPageTip = loginPageContentConfig.getCommonPageTip();
            JSONObject concretePageContentConfig = getConcretePageContentConfig(2);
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
                // When the checkbox is shown, the label depends on whether this is an Aweme-group
                // app. When it is not shown, the variant mentioning the protocol is used.
                String defaultButtonText = loginPageContentConfig.getShouldDisplayCheckBox() ?
                        InitParams.getCurrentParams().isAwemeGroupApp() ?
                                getString(R.string.account_x_aweme_one_login) : getString(R.string.account_x_one_login) : getString(R.string.account_x_safe_env_one_login_with_protocol);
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
    private void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnOneLogin, mBtnOneLogin.getBackground(),
                getMainButtonRadius());
    }

}

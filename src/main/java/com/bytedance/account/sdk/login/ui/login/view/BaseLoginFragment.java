/*
 * Shared base for login page fragments. On creation it reads the login flow's background-video
 * settings, and when the view is built it sets up the logo and tip texts with their colors, then
 * plays or pauses the host's video. nextPageReplaceCurrent passes a continue_video flag while a
 * video plays, and the next fragment reads that flag back in onCreate. Page text config comes from
 * the custom UI config's login page content, keyed by page type.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.LoginFlow;
import com.bytedance.account.sdk.login.ui.IVideoContainer;
import com.bytedance.account.sdk.login.ui.XAccountHost;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessFragment;
import com.bytedance.account.sdk.login.ui.login.contract.BaseLoginContract;
import com.quasavex.assistantphone.R;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseLoginFragment<P extends BaseLoginContract.Presenter<?>> extends BaseBusinessFragment<P> implements BaseLoginContract.View, XAccountHost.LoginView {

    @Nullable
    public ImageView ivLogo;

    public TextView mTvLoginTips/*主文案*/, mTvLoginSubTips/*副文案*/;

    /**
     * 视频背景配置
     */
    public LoginFlow loginFlow;
    /**
     * Read from the continue_video argument; when it is true and the fragment supports video
     * backgrounds, the view plays the video instead of pausing it.
     */
    public boolean continueVideo;
    /**
     * Set only by playBackgroundVideo once the host can play; nextPageReplaceCurrent uses it to
     * pass continue_video on to the next page.
     */
    public boolean isVideoPlaying = false;
    //默认为false，即视频不循环播放
    private boolean videoRepeat;

    public String loginSuggestMethod;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // videoUri and videoRepeat are filled only when a flow with a config exists; otherwise
        // videoUri is not set here and playBackgroundVideo may do nothing.
        loginFlow = XAccountFlowManager.getInstance().loginFlow();
        if (null != loginFlow) {
            LoginFlowConfig flowConfig = loginFlow.getFlowConfig();
            if (null != flowConfig) {
                videoUri = flowConfig.getUsableVideoUri(getContext());
                videoRepeat = flowConfig.getVideoRepeat();
            }
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            continueVideo = arguments.getBoolean("continue_video");
        }
    }


    @Override
    public void onBackClick() {
        // When the host can still go back, nothing happens here.
        if (!getAccountHost().canGoBack()) {
            onExitLogin();
        }
    }


    /**
     * Returns the per-page JSON for a page type, or null when there is no login page content, no
     * map, or no entry for that type.
     */
    public JSONObject getConcretePageContentConfig(int type) {
        LoginPageContent loginPageContent = getLoginPageContentConfig();
        if (loginPageContent != null) {
            Map<Integer, JSONObject> concretePageContentMap = loginPageContent.getConcretePageContent();
            if (concretePageContentMap != null) {
                return concretePageContentMap.get(type);
            }
        }
        return null;
    }

    public LoginPageContent getLoginPageContentConfig() {
        // The cast relies on getPageContentConfig returning a LoginPageContent.
        return (LoginPageContent) getPageContentConfig();
    }

    @Override
    public PageContent getPageContentConfig() {
        return mCustomUiConfig.getLoginPageContent();
    }


    @Override
    public void nextPageReplaceCurrent(int type, Bundle bundle) {
        // A missing bundle is created so the flag can be added; for example, a null bundle while
        // the video plays becomes a bundle holding continue_video true.
        if (isVideoPlaying) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("continue_video", true);
        }
        getAccountHost().nextPageReplaceCurrent(type, bundle);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again resumes the host's video only when both the fragment and the
        // host support video.
        if (!hidden && supportVideoBackground() && isHostSupportVideo()) {
            ((IVideoContainer) getAccountHost()).resumeVideo();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //  logo 显示
        ivLogo = view.findViewById(R.id.iv_logo);
        int logo = mCurrentInitParams.getLogo();
        // The logo is shown only when the layout has the view and the configured resource id is
        // positive; otherwise its visibility stays as in the layout.
        if (null != ivLogo && logo > 0) {
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setImageResource(logo);
        }

        // 初始化文案设置
        mTvLoginTips = view.findViewById(R.id.tv_main_tips);
        mTvLoginSubTips = view.findViewById(R.id.tv_sub_tips);

        coloringUi();

        //视频布局页背景透明
        if (useVideoLayout()) {
            mFragmentRootView.setBackgroundColor(Color.TRANSPARENT);
        }

        //播放背景视频
        if (continueVideo && supportVideoBackground()) {
            // Only pages opened with continue_video that support video keep it playing; otherwise
            // a video-capable host is paused.
            playBackgroundVideo();
        } else if (isHostSupportVideo()) {
            ((IVideoContainer) getAccountHost()).pauseVideo();
        }
    }

    /**
     * 按配色方案设置主副文案颜色
     */
    private void coloringUi() {
        // Without a palette, the text colors from the layout are kept.
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }
        if (mTvLoginTips != null) {
            mTvLoginTips.setTextColor(colorPalette.getMainTextColor());
        }
        if (mTvLoginSubTips != null) {
            mTvLoginSubTips.setTextColor(colorPalette.getSubTextColor());
        }
    }

    public void playBackgroundVideo() {
        // Needs both a usable video URI and a host that is an IVideoContainer; otherwise
        // isVideoPlaying stays false and the next page gets no continue_video.
        if (videoUri != null) {
            if (isHostSupportVideo()) {
                isVideoPlaying = true;
                ((IVideoContainer) getAccountHost()).tryPlayVideo(videoUri, videoRepeat);
            }
        }
    }

    private boolean isHostSupportVideo() {
        return getAccountHost() instanceof IVideoContainer;
    }


    /**
     * 调整背景为视频时应展示的基本组件
     */
    @Override
    public void videoLayoutSpecialUI() {
        super.videoLayoutSpecialUI();
        //调整全局的相关组件属性 --- 返回按钮
        mIvBack.setColorFilter(Color.WHITE);
        //调整全局的相关组件属性 --- title
        mTvNavTitle.setTextColor(Color.WHITE);
        //调整全局的相关组件属性 --- 右上角按钮
        mTvTopRight.setTextColor(Color.WHITE);
    }

    public String getCommonPageTitle() {
        // Falls back to the default login tip only when the configured title is empty and empty
        // titles are not enabled; with them enabled, the empty title is returned as is.
        String commonPageTitle = getLoginPageContentConfig().getCommonPageTitle();
        if (TextUtils.isEmpty(commonPageTitle) && !InitParams.getCurrentParams().isEnableEmptyPageTitle()) {
            return getString(R.string.account_x_login_tip);
        }
        return commonPageTitle;
    }

    @Nullable
    public LoginFlowConfig getLoginFlowConfig() {
        // Reads the current flow on each call instead of the loginFlow field captured in onCreate.
        LoginFlow loginFlow = (LoginFlow) XAccountFlowManager.getInstance().loginFlow();
        return loginFlow != null ? loginFlow.getFlowConfig() : null;
    }

    /**
     * 点击返回且无法回退时回调此方法，用于退出账号登录流
     */
    @Override
    public void onExitLogin() {

    }
}

/*
 * Shared base for phone-binding pages. onCreate reads the bind-login flag and the bind scene from
 * the fragment arguments. onViewCreated picks a back or close icon, finds the main and optional
 * sub tip views, sets the main tip to a local default and tints it. Subclasses call
 * super.onViewCreated first and then replace that tip with their own configured text. They build
 * it through getCommonPageTitle and getConcretePageContentConfig, which read the bind page content
 * from the custom UI config held by the parent class.
 */
package com.bytedance.account.sdk.login.ui.bind.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.BindMobilePageContent;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessFragment;
import com.bytedance.account.sdk.login.ui.bind.contract.BaseBindContract;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.quasavex.assistantphone.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定类页面基类。
 */
public abstract class BaseBindFragment<P extends BaseBindContract.Presenter<?>> extends BaseBusinessFragment<P> implements
        BaseBindContract.View {

    /**
     * 拉起该页面的场景
     **/
    public String mBindScene;
    /**
     * Read from the "is_bind_Login" argument in onCreate. Together with the host's ability to go
     * back, it picks the icon, and the SMS page reports it through isBindLogin.
     */
    public boolean mIsBindLogin;
    public TextView mTvBindTips;
    /**
     * Found by id and may be absent from a layout, so every use checks for null; subclasses show
     * it only in forced-bind scenes.
     */
    @Nullable
    public TextView mTvSubTips;

    /**
     * Private, so a subclass's own coloringUi does not replace it and both run; without a palette
     * the tip keeps its layout color.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }
        if (mTvBindTips != null) {
            mTvBindTips.setTextColor(colorPalette.getMainTextColor());
        }
    }


    @Override
    public PageContent getPageContentConfig() {
        // Returns null when no custom UI config is set, so getBindMobilePageContentConfig and its
        // callers get null too.
        UiConfigEntity mCustomUiConfig = this.mCustomUiConfig;
        if (mCustomUiConfig == null) {
            return null;
        }
        return mCustomUiConfig.getBindMobilePageContent();
    }

    public BindMobilePageContent getBindMobilePageContentConfig() {
        return (BindMobilePageContent) getPageContentConfig();
    }

    /**
     * 获取默认的pageTitle文案
     *
     * 配置的标题为空且不允许空标题时，使用本地默认标题。
     */
    public String getCommonPageTitle() {
        BindMobilePageContent bindMobilePageContent = getBindMobilePageContentConfig();
        String commonPageTitle = bindMobilePageContent.getCommonPageTitle();
        if (TextUtils.isEmpty(commonPageTitle) && !InitParams.getCurrentParams().isEnableEmptyPageTitle()) {
            commonPageTitle = getString(R.string.account_x_bind_mobile_tip);
        }
        return commonPageTitle;
    }

    /**
     * 获取具体页面的自定义文案配置
     *
     * @param scene 页面标识
     * @return 对应页面的自定义文案，没有配置时为 null
     */
    public JSONObject getConcretePageContentConfig(int scene) {
        // Null comes back when the page content, its map or the entry for scene is missing. The
        // map is keyed by the int scene, and the subclasses pass 50 and 51.
        JSONObject concretePageConfig = null;
        BindMobilePageContent bindMobilePageContent = getBindMobilePageContentConfig();
        if (bindMobilePageContent != null) {
            Map<Integer, JSONObject> contentMap = bindMobilePageContent.getConcretePageContent();
            if (contentMap != null) {
                concretePageConfig = contentMap.get(scene);
            }
        }
        return concretePageConfig;
    }




    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the subclass onCreate bodies, so mBindScene is already set when they read
        // it.
        mIsBindLogin = getArguments().getBoolean("is_bind_Login");
        mBindScene = getArguments().getString("bind_scene");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mIvBack != null) {
            // The close icon is used only when the host cannot go back and this is not a bind
            // login; every other case gets the back icon.
            if (!getAccountHost().canGoBack() && !mIsBindLogin) {
                mIvBack.setImageDrawable(CommonUtils.getCloseIconDrawable(getContext(), getPageContentConfig()));
            } else {
                mIvBack.setImageDrawable(CommonUtils.getBackIconDrawable(getContext(), getPageContentConfig()));
            }
        }
        mTvBindTips = view.findViewById(R.id.tv_main_tips);
        // Default tip text, which the subclasses overwrite in their setCustomText after this
        // method returns.
        mTvBindTips.setText(getResources().getString(R.string.account_x_bind_mobile_tip));
        mTvSubTips = view.findViewById(R.id.tv_sub_tips);
        coloringUi();
    }

}

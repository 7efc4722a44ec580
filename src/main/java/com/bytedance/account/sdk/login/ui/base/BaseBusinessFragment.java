/*
 * Base fragment for login pages that wires shared chrome from the current page's PageContent and
 * the global custom UI config. In onCreate it reads the init params and UI config. In
 * onViewCreated it finds the optional back button, title, top-right link and protocol view, fills
 * them from the page config, and then applies the colour palette. Protocol text is built as a
 * SpannableString whose clickable ranges open URLs through the presenter. Toasts and loading
 * indicators go to the external dependency first and fall back to built-in widgets when it is
 * absent or declines. Subclasses supply getPageContentConfig and may override hooks such as
 * supportVideoBackground, isTransparent and onBackClick.
 */
package com.bytedance.account.sdk.login.ui.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.ExternalDepend;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.entity.AgreementRemindEntity;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.ICarrierProtocolConfig;
import com.bytedance.account.sdk.login.entity.page.IProtocolConfig;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.AbsFlow;
import com.bytedance.account.sdk.login.ui.XAccountHost;
import com.bytedance.account.sdk.login.ui.widget.LoadingDialog;
import com.bytedance.account.sdk.login.ui.widget.NoUnderlineClickableSpan;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.UIUtils;
import com.bytedance.sdk.account.utils.ToastUtils;
import com.quasavex.assistantphone.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBusinessFragment<P extends BaseBusinessContract.Presenter<?>> extends BasePresenterFragment<P> implements BaseBusinessContract.View {
    private static final String TAG = "BaseBusinessFragment";

    /**
     * Built-in loading dialog, created lazily the first time the external dependency does not show
     * one.
     */
    private LoadingDialog mLoadingDialog;

    public View mFragmentRootView;
    public View mNavBar;
    public TextView mTvNavTitle;
    public TextView mTvTopRight;
    public ImageView mIvBack;
    public InitParams mCurrentInitParams;
    public UiConfigEntity mCustomUiConfig;
    public ProtocolView mProtocolView;
    /**
     * Holds every click listener attached to protocol spans. It is created on the first span
     * build, appended on each later build, and set to null in onDestroy.
     */
    public List<View.OnClickListener> mProtocolClickListenerList;

    /**
     * True only when the subclass opts into a video background and a video URI has actually been
     * set. Either one alone is not enough.
     */
    public boolean useVideoLayout() {
        return supportVideoBackground() && videoUri != null;
    }

    /**
     * Video to play behind the page. useVideoLayout stays false while this is null.
     */
    public Uri videoUri;

    /*
    * 有的子页面支持视频背景，可以在这种情况下重写这个方法
    * */
    public boolean supportVideoBackground() {
        return false;
    }

    /**
     * 获取当前页面的UI配置信息。
     */
    public abstract PageContent getPageContentConfig();

    /**
     * Builds (label, URL) pairs that become clickable in the protocol text. If the page uses new
     * agreements, the config's own list is returned directly, and carrier entries are not added.
     * Otherwise the user-protocol and privacy pairs come first. If the page is also an
     * ICarrierProtocolConfig, three fixed carrier-terms titles follow with their URLs. A page that
     * implements neither interface gets an empty list.
     */
    public List<Pair<String, String>> getClickableTexts() {

        List<Pair<String, String>> list = new ArrayList<>();

        PageContent pageContentConfig = getPageContentConfig();

        if (pageContentConfig instanceof IProtocolConfig) {
            IProtocolConfig protocolConfig = (IProtocolConfig) pageContentConfig;
            if (protocolConfig.useNewAgreements()) {
                return protocolConfig.getClickableTexts();
            }
            list.add(new Pair<>(getString(R.string.account_x_user_protocol), protocolConfig.getUserProtocolUrl()));
            list.add(new Pair<>(getString(R.string.account_x_privacy_policy), protocolConfig.getPrivacyUrl()));
        }

        // Checked independently of the branch above, so a page implementing both interfaces gets
        // five pairs.
        if (pageContentConfig instanceof ICarrierProtocolConfig) {
            ICarrierProtocolConfig carrierProtocolConfig = (ICarrierProtocolConfig) pageContentConfig;
            list.add(new Pair<>("《中国移动认证服务条款》", carrierProtocolConfig.getMobileProtocolUrl()));
            list.add(new Pair<>("《中国联通认证服务条款》", carrierProtocolConfig.getUnicomProtocolUrl()));
            list.add(new Pair<>("《中国电信认证服务条款》", carrierProtocolConfig.getTelecomProtocolUrl()));
        }
        return list;
    }

    public boolean isTransparent() {
        return false;
    }

    /**
     * Falls back to "+86" when the UI config, its common config or its region type is missing or
     * empty. Otherwise the configured region type is returned as is.
     */
    public String getDefaultAreaCode() {
        if (mCustomUiConfig == null) {
            return "+86";
        }
        CommonConfig commonConfig = mCustomUiConfig.getCommonConfig();

        if (commonConfig == null) {
            return "+86";
        }

        String regionType = commonConfig.getRegionType();

        if (TextUtils.isEmpty(regionType)) {
            return "+86";
        }

        return regionType;
    }

    /**
     * A page radius of -1, or a missing page config, means unconfigured and defers to the common
     * config. For example, a page radius of 8 returns 8, while a null page returns the common
     * button radius.
     */
    public float getMainButtonRadius() {
        PageContent pageContent = getPageContentConfig();
        float buttonRadius = pageContent != null ? pageContent.getButtonRadius() : -1.0f;
        // -1 表示页面未配置，使用通用配置中的圆角
        return buttonRadius == -1.0f ? mCustomUiConfig.getCommonConfig().getButtonRadius() : buttonRadius;
    }

    /**
     * Returns null when either the custom UI config or its common config is absent. Callers treat
     * null as "keep default colours".
     */
    @Override
    public final ColorPalette getColorPaletteConfig() {
        if (mCustomUiConfig == null) {
            return null;
        }
        CommonConfig commonConfig = mCustomUiConfig.getCommonConfig();
        if (commonConfig != null) {
            return commonConfig.getColorPalette();
        }
        return null;
    }

    public void videoLayoutSpecialUI() {
    }

    /**
     * Applies the palette after the views are bound. With no palette, nothing is recoloured.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) return;


        boolean isTransparent = isTransparent();
        // Transparent pages keep whatever shows behind them, so only opaque pages get the palette
        // background.
        if (isTransparent) {
            //do nothing
        } else {
            mFragmentRootView.setBackgroundColor(colorPalette.getPageBackgroundColor());
        }

        if (mTvTopRight != null) {
            mTvTopRight.setTextColor(colorPalette.getMainTextColor());
        }

        if (mProtocolView != null) {
            mProtocolView.setProtocolTextColor(colorPalette.getSubTextColor());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Snapshot of the global init params for later calls to the external dependency.
        mCurrentInitParams = InitParams.getCurrentParams();
        mCustomUiConfig = InitParams.getCurrentParams().getCustomUiConfig();

        // Without a custom UI config the login UI cannot be styled, so the host activity is
        // finished. Execution still continues through the rest of onCreate.
        if (mCustomUiConfig == null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void onBackClick() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be stored before setImmersiveLayoutIfPossible, which pads this view.
        mFragmentRootView = view;

        setImmersiveLayoutIfPossible();

        // Tapping anywhere on the page background dismisses the soft keyboard.
        mFragmentRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardController.hideKeyboard(getContext());
            }
        });

        // The back control is optional in layouts. It shows a back arrow when the host can go back
        // and a close icon when this is the first page.
        if ((mIvBack = view.findViewById(R.id.iv_back)) != null) {
            if (getAccountHost().canGoBack()) {
                mIvBack.setImageDrawable(CommonUtils.getBackIconDrawable(getContext(), getPageContentConfig()));
            } else {
                mIvBack.setImageDrawable(CommonUtils.getCloseIconDrawable(getContext(), getPageContentConfig()));
            }
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardController.hideKeyboard(getContext());
                    onBackClick();
                    // Host state is re-read at click time, so the action matches the current
                    // stack. The subclass hook onBackClick runs before navigation.
                    if (getAccountHost().canGoBack()) {
                        getAccountHost().previousPage();
                    } else {
                        getAccountHost().finishPage(true);
                    }
                }
            });
        }

        mNavBar = view.findViewById(R.id.nav_bar);

        mTvNavTitle = view.findViewById(R.id.tv_nav_title);

        if ((mTvTopRight = view.findViewById(R.id.tv_top_right)) != null) {
            Pair<String, String> topRightButtonInfo = getTopRightButtonInfo();
            // The top-right link is hidden but keeps its layout space unless both the label and
            // the URL are non-empty.
            if (topRightButtonInfo == null || TextUtils.isEmpty(topRightButtonInfo.first) || TextUtils.isEmpty(topRightButtonInfo.second)) {
                mTvTopRight.setVisibility(View.INVISIBLE);
                LogWrapper.error(TAG, "topRightButtonInfo == null or inner value is empty");
            } else {
                mTvTopRight.setText(topRightButtonInfo.first);
                mTvTopRight.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        KeyboardController.hideKeyboard(getContext());
                        getPresenter().openWebPage(topRightButtonInfo.second, null);
                    }
                });
            }
        }

        mProtocolView = view.findViewById(R.id.protocol_view);

        PageContent pageContent = getPageContentConfig();

        // Protocol wiring applies only when the layout has a protocol view and the page config
        // carries protocol settings.
        if (mProtocolView != null && pageContent instanceof IProtocolConfig) {
            IProtocolConfig protocolConfig = (IProtocolConfig) pageContent;
            mProtocolView.setShouldDisplayCheckBox(protocolConfig.getShouldDisplayCheckBox());
            mProtocolView.setCheckProtocolSelector(getProtocolCheckSelector(protocolConfig));
            mProtocolView.setPopupWindowText(getProtocolPopupWindowText());
            mProtocolView.setProtocolHighlightColor(getResources().getColor(android.R.color.transparent));
            String protocolPrivacyText = getProtocolPrivacyText();
            // For apps where isAwemeGroupApp is true, the protocol text must start with the
            // required prefix string. A mismatch only warns, as a toast in local tests or a log
            // otherwise, and the text is still shown.
            if (InitParams.getCurrentParams().isAwemeGroupApp()) {
                boolean startsWithMandatoryPrefix = protocolPrivacyText.startsWith(getString(R.string.account_x_aweme_protocol_prefix));
                if (!startsWithMandatoryPrefix) {
                    if (InitParams.getCurrentParams().getTtAccountConfig().isLocalTest()) {
                        showToast("抖音系App协议必须以\"我们的服务依赖于抖音账号登录\"开头");
                    } else {
                        LogWrapper.error(TAG, "抖音系App协议必须以\"我们的服务依赖于抖音账号登录\"开头");
                    }
                }
            }

            // The resulting spans open each pair's URL through the presenter.
            mProtocolView.setProtocolText(getProtocolPrivacySpanString(protocolPrivacyText, getClickableTexts()));
            // The optional reminder dialog gets its own span string, built from its content and
            // clickable texts. Listeners from this call are also added to
            // mProtocolClickListenerList.
            AgreementRemindEntity entity = protocolConfig.getAgreementRemindEntity();
            if (entity != null) {
                ProtocolView.ProtocolRemindEntity remindEntity = new ProtocolView.ProtocolRemindEntity(
                        entity.showType,
                        entity.dialogTitle,
                        getProtocolPrivacySpanString(entity.dialogContent, entity.dialogClickableText)
                );
                mProtocolView.setDialogEntity(remindEntity);
            }
            // Only login pages take a custom protocol dialog, and only while a login flow is
            // active. Its flow config is cast to LoginFlowConfig.
            if (pageContent instanceof LoginPageContent) {
                final AbsFlow absFlow = XAccountFlowManager.getInstance().loginFlow();
                if (absFlow != null) {
                    LoginFlowConfig config = (LoginFlowConfig) absFlow.getFlowConfig();
                    mProtocolView.setCustomDialog(config.protocolDialog);
                }
            }
        }

        // Runs last because it recolours mTvTopRight and mProtocolView, which are bound above.
        coloringUi();
    }

    /**
     * Looks up the checkbox selector drawable by the configured name. When the lookup returns
     * null, the bundled default selector is used.
     */
    public Drawable getProtocolCheckSelector(IProtocolConfig protocolConfig) {
        Drawable drawableByName = CommonUtils.getDrawableByName(getContext(), protocolConfig.getProtocolCheckBoxSelectorName());
        if (drawableByName == null) {
            drawableByName = ResourcesCompat.getDrawable(getResources(), R.drawable.account_x_protocol_check_selector, null);
        }
        return drawableByName;
    }


    /**
     * Hint text for the popup shown when the user proceeds without ticking the protocol box.
     * Subclasses may override it.
     */
    public String getProtocolPopupWindowText() {
        return getResources().getString(R.string.account_x_check_protocol_before_login);
    }

    /**
     * 获取用户协议文本，子类可重写。
     *
     * @return 用户协议文本
     */
    @Override
    public String getProtocolPrivacyText() {
        // Default text is the built-in prefix followed by the shared "protocol and privacy policy"
        // string. A non-empty configured prefix replaces the built-in one.
        PageContent pageContent = getPageContentConfig();
        String prefixText = getString(R.string.account_x_protocol_prefix_text);
        if (pageContent instanceof IProtocolConfig) {
            IProtocolConfig config = (IProtocolConfig) pageContent;
            // With new agreements, the configured template is used whole. Any %s placeholder in it
            // is filled with an empty string.
            if (config.useNewAgreements()) {
                return String.format(config.getPrivacyTextNew(), "");
            }
            String configProtocolUserText = config.getAgreementPrefixText();
            if (!TextUtils.isEmpty(configProtocolUserText)) {
                prefixText = configProtocolUserText;
            }
        }

        return prefixText + getString(R.string.account_x_common_protocol_and_privacy_policy);
    }

    /**
     * 获取顶栏右上角按钮的显示字符和点击打开的H5链接
     *
     * @return Pair，first 为顶栏右上角的字符，second 为字符点击后打开的H5链接
     */
    private Pair<String, String> getTopRightButtonInfo() {
        PageContent pageContent = getPageContentConfig();
        return pageContent != null ? pageContent.getTopRightButtonInfo() : null;
    }

    /**
     * Only in real immersive mode, the root is padded by the status-bar height on top and the
     * navigation-bar height at the bottom, so content clears the system bars. Status-bar icons
     * switch to light or dark depending on whether the palette background colour is light.
     */
    public void setImmersiveLayoutIfPossible() {
        if (getAccountHost().getRealImmersive()) {
            mFragmentRootView.setPadding(0, UIUtils.getSystemBarHeight(getContext(), UIUtils.SystemBarType.STATUS_BAR), 0,
                    UIUtils.getSystemBarHeight(getContext(), UIUtils.SystemBarType.NAV_VAR));
            ColorPalette palette = getColorPaletteConfig();
            Activity activity = getActivity();

            if (palette != null && activity != null) {
                UIUtils.setStatusBarLightModeOrigin(activity.getWindow(), UIUtils.getColorIsLightMode(palette.getPageBackgroundColor()));
            }
        }
    }

    /**
     * Hides any loading indicator so it does not outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoadingDialog();
    }

    /**
     * Stops protocol animations and closes its popup whenever the fragment is shown or hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mProtocolView != null) {
            mProtocolView.cancelAnimAndPopup();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Strips the clickable spans from the protocol text. Their listeners are anonymous inner
        // classes that reference this fragment, and removing the spans drops those references.
        if (mProtocolView != null) {
            CharSequence text = mProtocolView.getProtocolText();
            if (text instanceof SpannableString) {
                SpannableString ss = (SpannableString) text;
                ClickableSpan[] spans = ss.getSpans(0, ss.length(), ClickableSpan.class);

                for (ClickableSpan span : spans) {
                    ss.removeSpan(span);
                }
            }
        }

        // Drops the listener references too. The list is re-created on the next span build.
        mProtocolClickListenerList = null;
    }


    /**
     * The hosting activity must implement XAccountHost, or this cast throws ClassCastException.
     * While detached, getActivity is null and so is the result.
     */
    @Override
    public XAccountHost getAccountHost() {
        return (XAccountHost) getActivity();
    }

    /**
     * Without a protocol view there is nothing to confirm, so the listener's onCheck is called
     * immediately.
     */
    @Override
    public void checkProtocol(ProtocolView.ProtocolCheckListener checkListener) {
        if (mProtocolView != null) {
            mProtocolView.checkProtocol(checkListener);
        } else {
            checkListener.onCheck();
        }
    }

    @Override
    public void showErrorMsg(String s) {

    }

    /**
     * The external dependency gets the first chance to show the toast. The built-in toast is used
     * when the dependency is missing or returns false.
     */
    @Override
    public void showToast(String text) {
        ExternalDepend externalDepend = mCurrentInitParams.getExternalDepend();
        if (externalDepend != null) {
            boolean isDisplaySuccess = externalDepend.showToast(text);
            if (isDisplaySuccess) {
                return;
            }
        } else {
            LogWrapper.info(TAG, "showToast, externalDepend == null");
        }
        ToastUtils.showToast(getContext(), text);
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * Same precedence as showToast. The built-in dialog is only shown when the external dependency
     * is missing or did not show a loading view.
     */
    @Override
    public void showLoadingDialog(String text) {
        ExternalDepend externalDepend = mCurrentInitParams.getExternalDepend();
        if (externalDepend != null) {
            boolean isDisplaySuccess = externalDepend.showLoadingView(getActivity(), text);
            if (isDisplaySuccess) {
                return;
            }
        } else {
            LogWrapper.info(TAG, "showLoadingDialog, externalDepend == null");
        }

        // Created once and reused for the fragment's lifetime.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }

        // Repeated calls while showing do nothing, so the text of an open dialog is not replaced.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show(text);
        }
    }

    /**
     * Both indicators are dismissed unconditionally, since either one may be the one currently
     * showing.
     */
    @Override
    public void dismissLoadingDialog() {
        ExternalDepend externalDepend = mCurrentInitParams.getExternalDepend();
        if (externalDepend != null) {
            externalDepend.dismissLoadingView();
        } else {
            LogWrapper.info(TAG, "dismissLoadingDialog, externalDepend == null");
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * True if either the external loading view or the built-in dialog is showing. The built-in
     * dialog is only consulted when the external one reports false.
     */
    @Override
    public boolean isShowingLoading() {
        boolean isShowingLoading = false;
        ExternalDepend externalDepend = mCurrentInitParams.getExternalDepend();
        if (externalDepend != null) {
            isShowingLoading = externalDepend.isShowingLoading();
        } else {
            LogWrapper.info(TAG, "isShowingLoading, externalDepend == null");
        }

        if (!isShowingLoading) {
            if (mLoadingDialog != null) {
                isShowingLoading = mLoadingDialog.isShowing();
            }
        }

        return isShowingLoading;
    }

    public SpannableString getProtocolPrivacySpanString(String protocol, List<Pair<String, String>> pairList) {
        int replaceColor = getResources().getColor(R.color.account_x_clickable_text_color);
        // Colour precedence is white for video layouts, then the palette's clickable colour, then
        // the bundled resource colour.
        if (useVideoLayout()) {
            replaceColor = Color.WHITE;
        } else if (getColorPaletteConfig() != null) {
            replaceColor = getColorPaletteConfig().getClickableTextColor();
        }
        if (mProtocolClickListenerList == null) {
            mProtocolClickListenerList = new ArrayList<>();
        }

        SpannableString protocolSpanString = new SpannableString(protocol);
        for (Pair<String, String> pair : pairList) {

            // The end position is computed before the -1 check, but it is only used after that
            // check passes.
            int startPosition = protocol.indexOf(pair.first);
            int endPosition = startPosition + pair.first.length();
            if (startPosition == -1) continue;

            View.OnClickListener clickListener = new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    KeyboardController.hideKeyboard(getContext());
                    getPresenter().openWebPage(pair.second, null);
                }
            };

            // Kept in the list alongside the span so the listener stays referenced for this
            // fragment.
            mProtocolClickListenerList.add(clickListener);

            protocolSpanString.setSpan(new NoUnderlineClickableSpan(clickListener), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            protocolSpanString.setSpan(new ForegroundColorSpan(replaceColor), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return protocolSpanString;
    }
}

/*
 * Shows an agreement page inside a verification panel using a WebView, with a loading spinner and
 * an error layout as the other two states. bindViews sizes the panel, configures the WebView and
 * either starts loadAgreementPage or shows the network error, so url and title must be set before
 * the view is bound. loadAgreementPage puts the page into the loading state, installs a fresh
 * WebViewClient that later reveals the page or an error, and loads the url with extra query
 * parameters and headers. The reconnect button reruns the same check-then-load path, and onDestroy
 * detaches and destroys the WebView.
 */
package com.android.ttcjpaysdk.thirdparty.verify.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPaySupplementarySignService;
import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton;
import com.android.ttcjpaysdk.base.ui.GaltaNorLoadingView;
import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment;
import com.quasavex.assistantphone.R;

import app.anim.AnimationUtils2;
import app.anim.ClickDebouncer;
import app.anim.ToastUtils2;
import app.cardsign.SmsVerifyProcessor;
import app.cashier.style.PayViewStyles;
import app.cashier.style.SmsCodeHelper;
import app.tracking.HostInfo;
import app.util.text.TextHelper;
import app.verify.view.FragmentAliveRunnable;

import java.util.HashMap;

public class VerifyAgreementDetailFragment extends VerifyBaseFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Page address. It is read only when loadAgreementPage runs, and an empty value means nothing
     * is loaded and the spinner stays up.
     */
    public String url;
    /**
     * Read once in bindViews. An empty value keeps whatever title the layout already shows.
     */
    public String title;
    public ImageView backView;
    public TextView titleView;
    public GaltaNorCustomButton nextButton;
    public WebView webView;
    public GaltaNorLoadingView loadingView;
    public RelativeLayout loadingErrorLayout;
    public FrameLayout errorIconLayout;
    public TextView errorTipView;
    public TextView reconnectButton;
    public RelativeLayout rootView;
    public RelativeLayout webViewLayout;
    /**
     * The back click casts this to SmsVerifyProcessor.HelpListenerImpl, so any non-null value must
     * be that type.
     */
    public VerifySmsFragment.SmsHelpListener smsHelpListener;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_verify_agreement_detail_layout;
    }

    @Override
    public int getPanelHeight() {
        // Uses the same dp value that bindViews converts to pixels for the root height, so the
        // reported panel height matches the drawn one.
        return (int) SmsCodeHelper.getHeightDp(true);
    }

    @Override
    public void setPageVisible(boolean isLandscape, boolean animIn) {
        if (getActivity() == null) {
            return;
        }
        // In landscape the slide runs in a posted runnable, after the root has been laid out. It
        // checks the activity again because the activity may finish before the runnable runs.
        // Portrait just switches visibility without animation.
        if (isLandscape) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        AnimationUtils2.slideVerticalFull(rootView, animIn, getActivity(),
                                null);
                    }
                }
            });
        } else {
            if (animIn) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindViews(View view) {
        rootView = view.findViewById(R.id.cj_pay_agreement_detail_root_view);
        ViewGroup.LayoutParams rootViewLP = rootView.getLayoutParams();
        // Converts the dp panel height to pixels for the current activity.
        rootViewLP.height = ToastUtils2.dipToPx(getActivity(), SmsCodeHelper.getHeightDp(true));
        backView = view.findViewById(R.id.cj_pay_back_view);
        backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow_noise_reduction);
        titleView = view.findViewById(R.id.cj_pay_middle_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        nextButton = view.findViewById(R.id.cj_pay_agreement_detail_next_btn);
        nextButton.setEnabled(true);
        nextButton.setVisibility(View.GONE);
        webView = view.findViewById(R.id.cj_pay_agreement_webview);
        webViewLayout = view.findViewById(R.id.cj_pay_agreement_webview_layout);
        webView.getSettings().setJavaScriptEnabled(true);     //启用js
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认编码
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);  //使用默认缓存策略
        webView.getSettings().setAllowFileAccess(false);
        // The database and app-cache directories need a Context for getDir, so they are only set
        // up when HostInfo.context exists.
        if(HostInfo.context != null){
            webView.getSettings().setDatabaseEnabled(true);
            String dir = HostInfo.context.getDir("database", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setDatabasePath(dir);
            webView.getSettings().setAppCacheEnabled(true);
            String appCacheDir = HostInfo.context.getDir("cache", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setAppCachePath(appCacheDir);
            // The cap is 8 * 1024 * 1024 = 8,388,608 bytes.
            webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);

        }
        // 不加载https页面中的http资源
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // ScrollBar 开启
        webView.setVerticalScrollBarEnabled(true);
        // 配置CJPay-UA，统一添加在UA后面
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " GaltaNor/" +  ToastUtils2.getSdkVersion());
        loadingView = view.findViewById(R.id.cj_pay_loading_view);
        loadingErrorLayout = view.findViewById(R.id.cj_pay_loading_error_layout);
        errorIconLayout = view.findViewById(R.id.cj_pay_error_icon_layout);
        PayViewStyles.setHighlightBackground(errorIconLayout);
        errorTipView = view.findViewById(R.id.cj_pay_error_tip);
        reconnectButton = view.findViewById(R.id.cj_pay_reconnect_btn);
        PayViewStyles.styleButton(reconnectButton, true, true);
        // Kept invisible until onPageFinished succeeds, so a half-loaded or failed page is never
        // shown.
        webView.setVisibility(View.INVISIBLE);
        // Offline at bind time skips the load entirely, and the reconnect button becomes the way
        // to retry.
        if (ToastUtils2.isNetworkAvailable(HostInfo.context)) {
            loadAgreementPage();
        } else {
            showNetworkError();
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Depends on webViewLayout having been found in bindViews. It clears any margins the
        // layout file set.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                webViewLayout.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
    }

    @Override
    public void onPause() {
        // Pauses the WebView's own work before the fragment pauses. onResume mirrors this after
        // super.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Each call resets the UI to the loading state and installs a new client. Because of that,
     * mainFrameFailed starts false again on every retry.
     */
    public final void loadAgreementPage() {
        //显示隐藏WebView
        webView.setVisibility(View.INVISIBLE);
        if (null != loadingView) {
            loadingView.hide();
        }
        if (null != loadingErrorLayout) {
            loadingErrorLayout.setVisibility(View.GONE);
        }
        if (null != loadingView) {
            loadingView.show();
        }
        if (null != loadingErrorLayout) {
            loadingErrorLayout.setVisibility(View.GONE);
        }
        webView.setWebViewClient(new WebViewClient() {
            // Set when the main document fails while online. onPageFinished still fires after such
            // an error, and this flag stops it from hiding the failed-state layout.
            private boolean mainFrameFailed;

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (ToastUtils2.isNetworkAvailable(HostInfo.context)) {
                    //ignore
                } else {
                    showNetworkError();
                }
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (ToastUtils2.isNetworkAvailable(HostInfo.context)) {
                    if (request.isForMainFrame()) {
                        mainFrameFailed = true;
                        showLoadingFailed(VerifyAgreementDetailFragment.this);
                    }
                } else {
                    showNetworkError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (mainFrameFailed) {
                    return;
                }
                // On success the spinner and error layout are hidden and the page is revealed. The
                // next button stays hidden.
                if (ToastUtils2.isNetworkAvailable(HostInfo.context)) {
                    if (null != loadingView) {
                        loadingView.hide();
                    }
                    if (null != loadingErrorLayout) {
                        loadingErrorLayout.setVisibility(View.GONE);
                    }
                    VerifyAgreementDetailFragment.this.webView.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(true);
                    nextButton.setVisibility(View.GONE);
                } else {
                    showNetworkError();
                }
            }
        });
        // Device info is sent as one header of the form "app_name=…;app_version=…;sdk_version=<API
        // level>;os=android;os_version=<release>;device=<model>".
        HashMap<String, String> headers = TextHelper.buildSingleMap("TTCJ-Pay-Channel", "1.2");
        headers.put("TTCJ-Pay-DeviceInfo", TextHelper.newBuilderWithString("app_name=")
                .append(ToastUtils2.getAppName(HostInfo.context))
                .append(";app_version=").append(ToastUtils2.getAppVersionName(HostInfo.context))
                .append(";sdk_version=").append(Build.VERSION.SDK).append(";os=android")
                .append(";os_version=").append(android.os.Build.VERSION.RELEASE)
                .append(";device=").append(Build.MODEL)
                .toString());
        if (!TextUtils.isEmpty("")) {
            headers.put("Referer", "");
        }
        if (!TextUtils.isEmpty(url)) {
            // 追加aid与语言参数
            String pageUrl;
            if (url.contains("?")) {
                pageUrl = TextHelper.appendTwoStrings(new StringBuilder().append(url).append("&tp_aid="), HostInfo.aid, "&tp_lang=zh-Hans");
            } else {
                pageUrl = TextHelper.appendTwoStrings(new StringBuilder().append(url).append("?tp_aid="), HostInfo.aid, "&tp_lang=zh-Hans");
            }
            webView.loadUrl(pageUrl, headers);
        }
    }


    /**
     * Hides the spinner and shows the error layout with the network message. After 300 ms, and
     * only if the activity is still alive, it reapplies the (true, true) button styling that a
     * reconnect click had switched to (false, true).
     */
    public final void showNetworkError() {
        if (null != loadingView) {
            loadingView.hide();
        }
        if (null != loadingErrorLayout) {
            loadingErrorLayout.setVisibility(View.VISIBLE);
            errorTipView.setText(getResources().getString(R.string.cj_pay_network_error));
            if (null != reconnectButton) {
                reconnectButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            PayViewStyles.styleButton(reconnectButton, true, true);
                        }
                    }
                }, 300);
            }
        }
    }


    /**
     * Same layout switch as showNetworkError but with the loading-failed message. It is static and
     * takes the fragment explicitly, because it is called from the anonymous WebViewClient.
     */
    public static void showLoadingFailed(VerifyAgreementDetailFragment fragment) {
        if (null != fragment.loadingView) {
            fragment.loadingView.hide();
        }
        if (null != fragment.loadingErrorLayout) {
            fragment.loadingErrorLayout.setVisibility(View.VISIBLE);
            fragment.errorTipView.setText(fragment.getResources().getString(R.string.cj_pay_loading_failed));
            if (null != fragment.reconnectButton) {
                fragment.reconnectButton.postDelayed(new FragmentAliveRunnable(fragment), 300);
            }
        }
    }

    @Override
    public void initActions(View view) {
        // 返回键监听
        backView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View view) {
                // Clicks are ignored while isLoading is set. The listener is told after the back
                // press has been dispatched.
                if (getActivity() != null && !isLoading) {
                    getActivity().onBackPressed();
                    if (smsHelpListener != null) {
                        ((SmsVerifyProcessor.HelpListenerImpl) smsHelpListener).onBack();
                    }
                }
            }
        });
        reconnectButton.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View view) {
                // Restyles the button on every click. showNetworkError later restores it with the
                // (true, true) styling, and it also handles the offline case.
                PayViewStyles.styleButton(reconnectButton, false, true);
                if (ToastUtils2.isNetworkAvailable(HostInfo.context)) {
                    loadAgreementPage();
                } else {
                    showNetworkError();
                }
            }
        });
        nextButton.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View view) {
                // The button is hidden in bindViews and onPageFinished. If clicked, it forwards 1
                // to the supplementary-sign callback only when both the service and its callback
                // are present.
                ICJPaySupplementarySignService supplementarySignService = (ICJPaySupplementarySignService) GaltaNorServiceManager.getInstance().getIService(ICJPaySupplementarySignService.class);
                if (supplementarySignService != null && supplementarySignService.getCallBack() != null) {
                    //noinspection unchecked
                    supplementarySignService.getCallBack().onFragmentNextBtnClick(1);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Shows the panel through the portrait branch, with no animation.
        setPageVisible(false, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shows the panel again whenever the fragment is un-hidden.
        if (!hidden) {
            setPageVisible(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is removed from its parent before it is stopped, cleared and destroyed,
            // so the layout never keeps a reference to a destroyed view.
            ViewParent parent = webView.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}

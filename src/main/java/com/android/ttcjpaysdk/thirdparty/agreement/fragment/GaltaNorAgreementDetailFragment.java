/*
 * Shows an agreement web page in a WebView under a title bar with a back control, plus an optional
 * next button that finishes the hosting CJPayAgreementActivity with RESULT_OK. Fragment arguments
 * set the root height, the back icon and slide direction, whether the page slides in, and whether
 * the next button appears. The url and title fields must be set beforehand: title is read in
 * bindViews and url in loadAgreementPage. loadAgreementPage moves the WebView, loading view and
 * error layout between loading, loaded and failed states, driven by network checks and
 * WebViewClient callbacks. The reconnect button retries through the same method, and the WebView
 * follows the fragment's pause, resume and destroy.
 */
package com.android.ttcjpaysdk.thirdparty.agreement.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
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

import androidx.fragment.app.FragmentActivity;

import com.android.ttcjpaysdk.base.theme.widget.GaltaNorCustomButton;
import com.android.ttcjpaysdk.base.ui.GaltaNorLoadingView;
import com.android.ttcjpaysdk.thirdparty.agreement.activity.CJPayAgreementActivity;
import com.android.ttcjpaysdk.thirdparty.base.CJPayBaseFragment;
import com.quasavex.assistantphone.R;

import app.tracking.HostInfo;
import app.anim.AnimationUtils2;
import app.anim.ClickDebouncer;
import app.anim.CashierUtils;
import app.anim.ToastUtils2;
import app.agreement.detail.AgreementDetailRefresher;
import app.cashier.style.PayViewStyles;
import app.sign.callbacks.ShowAgreementDetailRunnable;

import java.util.HashMap;

public class GaltaNorAgreementDetailFragment extends CJPayBaseFragment {
    public ImageView backView;

    public TextView titleView;

    public WebView webView;

    public RelativeLayout errorLayout;
    public FrameLayout errorIconLayout;
    public TextView errorTipView;
    public TextView reconnectButton;

    public GaltaNorLoadingView loadingView;

    public GaltaNorCustomButton nextButton;
    public FrameLayout nextStepLayout;
    public RelativeLayout rootView;
    public RelativeLayout webViewLayout;

    /**
     * Page address used by loadAgreementPage; when null or empty nothing is requested and the
     * loading view stays shown.
     */
    public String url;
    /**
     * Applied to the title bar only if non-empty when bindViews runs; later changes are not shown.
     */
    public String title;
    /**
     * Root view height in pixels from "param_height"; 0 or less keeps the layout's own height.
     */
    public int height = 0;
    public volatile boolean showWithAnimation = false;
    /**
     * True selects the close icon and a full vertical slide; false selects the arrow icon and a
     * horizontal slide.
     */
    public volatile boolean isBackClose = true;
    /**
     * Set in initData with an argument default of true, but it stays false when there are no
     * arguments; initViews and onPageFinished both read it.
     */
    public boolean showNextButton;

    public static final int defaultValue = 0;

    @Override
    public String getTitle() {
        return "绑卡";
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.cj_pay_fragment_bdpay_agreement_detail_layout;
    }

    @Override
    public void bindViews(View root) {
        if (getArguments() != null) {
            height = getArguments().getInt("param_height", 0);
            isBackClose = getArguments().getBoolean("param_is_back_close", true);
        }

        rootView = (RelativeLayout) root.findViewById(R.id.cj_pay_agreement_detail_root_view);
        if (height > 0) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.height = height;
        }

        backView = root.findViewById(R.id.cj_pay_back_view);
        if (isBackClose) {
            backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_close_noise_reduction);
        } else {
            backView.setImageResource(R.drawable.cj_pay_icon_titlebar_left_arrow_noise_reduction);
        }

        titleView = (TextView) root.findViewById(R.id.cj_pay_middle_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        titleView.setKeyListener(null);

        // 标题两侧各预留 48dp
        int width = ToastUtils2.getScreenWidth(getContext());
        // For example, on a 1080 px screen at density 3, 48dp is 144 px, so the title may take at
        // most 1080 - 288 = 792 px before it is cut to one ellipsized line.
        titleView.setMaxWidth(width - ToastUtils2.dipToPx(getContext(), 48.0f) * 2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);

        nextButton = (GaltaNorCustomButton) root.findViewById(R.id.cj_pay_agreement_detail_next_btn);
        nextStepLayout = (FrameLayout) root.findViewById(R.id.layout_next_step);

        // The button starts hidden; only onPageFinished, after a successful load, may reveal it.
        nextButton.setEnabled(true);
        nextButton.setVisibility(View.GONE);
        webView = (WebView) root.findViewById(R.id.cj_pay_webview);
        webViewLayout = (RelativeLayout) root.findViewById(R.id.cj_pay_webview_layout);
        // JavaScript, DOM storage and database storage are on, and the database lives in the
        // app-private "database" directory.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDomStorageEnabled (true); // 支持 DOM（Document Object Model，文档对象模型）存储 API
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);

        String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dir); // 设置数据库路径
        // An HTTPS page may not load HTTP subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setVerticalScrollBarEnabled(true);

        String userAgent = webView.getSettings().getUserAgentString();
        String appVersion = ToastUtils2.getSdkVersion();
        // The stock user agent is kept and " GaltaNor/" plus ToastUtils2.getSdkVersion() is
        // appended after it.
        userAgent += " GaltaNor/" + appVersion;
        webView.getSettings().setUserAgentString(userAgent);

        loadingView = (GaltaNorLoadingView) root.findViewById(R.id.cj_pay_agreement_detail_loading_view);

        errorLayout = (RelativeLayout) root.findViewById(R.id.cj_pay_loading_error_layout);
        errorIconLayout = root.findViewById(R.id.cj_pay_error_icon_layout);
        PayViewStyles.setHighlightBackground(errorIconLayout);
        errorTipView = (TextView) root.findViewById(R.id.cj_pay_error_tip);
        reconnectButton = (TextView) root.findViewById(R.id.cj_pay_reconnect_btn);
        PayViewStyles.styleButton(reconnectButton, true, true);

        // INVISIBLE keeps the WebView's space in the layout while hiding a half-loaded page until
        // onPageFinished.
        webView.setVisibility(View.INVISIBLE);
        // When offline at bind time, the error layout is shown at once and no request is made.
        if (ToastUtils2.isNetworkAvailable(getActivity())) {
            loadAgreementPage();
        } else {
            showNetworkError();
        }

        if (getArguments() != null) {
            // Read at the end of bindViews; initData passes it to updateLoadingState.
            showWithAnimation = getArguments().getBoolean("params_show_with_animation", false);
        }
    }

    @Override
    public void initActions(View root) {
        // Debounced; hands the press to the activity's back handling and does nothing once
        // detached.
        backView.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        reconnectButton.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                // Restyles the button and repeats the network check; each retry installs a new
                // WebViewClient, so an earlier main-frame failure flag does not carry over.
                PayViewStyles.styleButton(reconnectButton, false, true);
                if (ToastUtils2.isNetworkAvailable(getActivity())) {
                    loadAgreementPage();
                } else {
                    showNetworkError();
                }
            }
        });

        nextButton.setOnClickListener(new ClickDebouncer() {
            @Override
            public void doClick(View v) {
                // Only a CJPayAgreementActivity host is finished with RESULT_OK; any other host
                // ignores the tap.
                if (getActivity() != null && getActivity() instanceof CJPayAgreementActivity) {
                    ((CJPayAgreementActivity) getActivity()).setResult(Activity.RESULT_OK);
                    ((CJPayAgreementActivity) getActivity()).finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Starts the reveal first; showNextButton is read only afterwards.
        updateLoadingState(showWithAnimation, true);
        if (getArguments() != null) {
            showNextButton = getArguments().getBoolean("param_show_next_btn", true);
        }
    }

    @Override
    public void initViews(View root, Bundle savedInstanceState) {
        // Without a next button, the WebView container's margins are zeroed so it fills that
        // space; this relies on initData having already set showNextButton.
        if (!showNextButton) {
            ((RelativeLayout.LayoutParams)webViewLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public void updateLoadingState(boolean isPageLoadingShowing, boolean cancelLoadingEnabled) {
        if (getActivity() != null) {
            if (isPageLoadingShowing) {
                if (isBackClose) {
                    AnimationUtils2.slideVerticalFull(rootView, cancelLoadingEnabled, getActivity(), null);
                } else {
                    AnimationUtils2.slideHorizontal(rootView, cancelLoadingEnabled, getActivity(), null);

                }
            } else {
                if (cancelLoadingEnabled) {
                    CashierUtils.setFullScreenFlags(getActivity());
                    rootView.setVisibility(View.VISIBLE);
                } else {
                    rootView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the root is shown at once without animation.
        if (!hidden) {
            updateLoadingState(false, true);
        }
    }

    /**
     * Resets the view to the loading state: WebView hidden, error layout gone, loading view shown.
     * This lets a retry from an error state start cleanly.
     */
    public final void loadAgreementPage() {
        webView.setVisibility(View.INVISIBLE);
        if (loadingView != null) {
            loadingView.hide();
        }

        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }

        if (loadingView != null) {
            loadingView.show();
        }

        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }

        webView.setWebViewClient(new WebViewClient(){
            // Set when the main frame fails while online, so a later onPageFinished leaves the
            // error layout up instead of revealing the WebView.
            private boolean mainFrameFailed;

            @Override
            public boolean shouldOverrideUrlLoading(WebView arg0, String url) {
                try {
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }

                arg0.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mainFrameFailed) {
                    return;
                }
                if (ToastUtils2.isNetworkAvailable(getActivity())) {
                    if (loadingView != null) {
                        loadingView.hide();
                    }
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.GONE);
                    }
                    webView.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(true);
                    if (showNextButton) {
                        nextButton.setVisibility(View.VISIBLE);
                    } else {
                        nextButton.setVisibility(View.GONE);
                    }
                } else {
                    showNetworkError();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (ToastUtils2.isNetworkAvailable(getActivity())) {
                    return;
                }
                showNetworkError();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError errorResponse) {
                super.onReceivedError(view, request, errorResponse);

                if (ToastUtils2.isNetworkAvailable(getActivity())) {
                    if (request.isForMainFrame()) {
                        mainFrameFailed = true;
                        showLoadFailed(GaltaNorAgreementDetailFragment.this);
                    }
                } else {
                    showNetworkError();
                }
            }
        });

        FragmentActivity activity = getActivity();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("TTCJ-Pay-Channel", "1.2");
        // Semicolon-separated key=value pairs; sdk_version carries the OS API level from
        // Build.VERSION.SDK, not the SDK version put in the user agent.
        headerMap.put("TTCJ-Pay-DeviceInfo", "app_name=" + ToastUtils2.getAppName(activity)
                + ";app_version=" + ToastUtils2.getAppVersion(activity)
                + ";sdk_version=" + Build.VERSION.SDK + ";os=android;os_version="
                + Build.VERSION.RELEASE + ";device=" + Build.MODEL);
        if (!TextUtils.isEmpty("")) {
            headerMap.put("Referer", "");
        }

        if (!TextUtils.isEmpty(url)) {
            String pageUrl = url;
            // For example, "page" becomes "page?tp_aid=<aid>&tp_lang=zh-Hans" and "page?a=1"
            // becomes "page?a=1&tp_aid=<aid>&tp_lang=zh-Hans".
            if (pageUrl.contains("?")) {
                pageUrl += "&tp_aid=" + HostInfo.aid + "&tp_lang=zh-Hans";
            } else {
                pageUrl += "?tp_aid=" + HostInfo.aid + "&tp_lang=zh-Hans";
            }
            webView.loadUrl(pageUrl, headerMap);
        }
    }

    /**
     * Static twin of showNetworkError with the loading-failed text and an AgreementDetailRefresher
     * posted after 300 ms. The tip is blank when HostInfo.context is null, and nothing is shown or
     * posted without an error layout.
     */
    public static void showLoadFailed(GaltaNorAgreementDetailFragment fragment) {
        if (fragment.loadingView != null) {
            fragment.loadingView.hide();
        }
        if (fragment.errorLayout != null) {
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.errorTipView.setText(HostInfo.context != null ? HostInfo.context.getResources().getString(R.string.cj_pay_loading_failed) : "");
            if (fragment.reconnectButton != null) {
                fragment.reconnectButton.postDelayed(new AgreementDetailRefresher(fragment), 300);
            }
        }
    }

    /**
     * Hides the loading view, shows the error layout with the network-error text, and posts
     * ShowAgreementDetailRunnable on the reconnect button after 300 ms.
     */
    public final void showNetworkError() {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorTipView.setText(HostInfo.context != null ? HostInfo.context.getResources().getString(R.string.cj_pay_network_error) : "");
            if (reconnectButton != null) {
                reconnectButton.postDelayed(new ShowAgreementDetailRunnable(this), 300);
            }
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // The WebView is paused before the fragment's own pause, and resumed only after
            // super.onResume.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from its parent before destroy, which WebView requires.
            // Loading is stopped, JavaScript disabled, and history and content cleared first.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

}

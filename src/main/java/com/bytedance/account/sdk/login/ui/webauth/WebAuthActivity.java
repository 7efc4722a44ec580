/*
 * Runs an OAuth-style web authorization in a WebView and hands the outcome back to the calling
 * activity. startForResult passes a WebAuthConfigEntity, and initUi checks it, requiring an auth
 * URL, a platform and a redirect URL with both host and path. It then builds the toolbar and
 * WebView and loads the auth URL. Each navigation goes through handleUrlRedirect, which catches
 * URLs matching the redirect host and path, checks the state value, and ends with onSuccess or
 * onError. The back icon and the back key both end with onCancel.
 */
package com.bytedance.account.sdk.login.ui.webauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.account.sdk.login.entity.WebAuthConfigEntity;
import com.bytedance.account.sdk.login.ui.base.XAccountBaseActivity;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.quasavex.assistantphone.R;

import java.io.Serializable;

/**
 * @condition: Need WebAuthConfigEntity
 * @result: Return Activity Result with RESULT_OK.
 * If auth success "code" will be set, if auth cancel or failed "error" will be set
 */
public class WebAuthActivity extends XAccountBaseActivity {

    private static final String TAG = "WebAuthActivity";
    /**
     * Intent extra key shared by startForResult, which writes it, and initUi, which reads it.
     */
    private static final String AUTH_CONFIG = "auth_config";

    /**
     * Copied into every result Intent so the caller knows which platform answered.
     */
    private String mPlatform;
    /**
     * Host and path come from the configured redirect URL in initUi and are the values
     * handleUrlRedirect matches against.
     */
    private String mRedirectPath;
    private String mRedirectHost;
    /**
     * The state value each redirect must echo; when it is empty, the redirect must carry no state
     * at all.
     */
    private String mState;

    private ProgressBar mProgressBar;
    private WebView mWebView;

    public static void startForResult(Activity activity, int requestCode, WebAuthConfigEntity config) {
        Intent intent = new Intent(activity, WebAuthActivity.class);
        intent.putExtra(AUTH_CONFIG, config);
        activity.startActivityForResult(intent, requestCode, null);
    }

    @Override
    public void initUi() {
        // A missing extra or one of another type finishes without setResult, so the caller gets
        // the default RESULT_CANCELED with no data.
        Serializable serializable = getIntent().getSerializableExtra(AUTH_CONFIG);
        if (!(serializable instanceof WebAuthConfigEntity)) {
            LogWrapper.error(TAG, "need WebAuthConfigEntity config");
            finish();
            return;
        }

        WebAuthConfigEntity config = (WebAuthConfigEntity) serializable;
        mPlatform = config.getPlatform();
        mState = config.getState();

        String authUrl = config.getAuthUrl();
        if (TextUtils.isEmpty(authUrl) || TextUtils.isEmpty(mPlatform) || TextUtils.isEmpty(config.getRedirectUrl())) {
            LogWrapper.error(TAG, "config invalid");
            finish();
            return;
        }
        Uri redirectUri = Uri.parse(config.getRedirectUrl());
        mRedirectPath = redirectUri.getPath();
        mRedirectHost = redirectUri.getHost();
        if (TextUtils.isEmpty(mRedirectPath) || TextUtils.isEmpty(mRedirectHost)) {
            LogWrapper.error(TAG, "redirect url invalid");
            finish();
            return;
        }

        // The layout is inflated only after every check passes, so an early finish never builds
        // the views.
        setContentView(R.layout.account_x_activity_web_auth);

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setImageDrawable(CommonUtils.getBackIconDrawable(this, null));
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onCancel();
            }
        });

        View tvTopRight = findViewById(R.id.tv_top_right);
        tvTopRight.setVisibility(View.GONE);

        TextView tvNavTitle = findViewById(R.id.tv_nav_title);
        tvNavTitle.setText(config.getTitle());

        mProgressBar = findViewById(R.id.progressbar);

        mWebView = findViewById(R.id.web_view);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrlRedirect(url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        LogWrapper.debug(TAG, "web oauth load url: " + authUrl);
        mWebView.loadUrl(authUrl);
    }

    /**
     * Returns true only for URLs it consumes. If the state matches but there is neither code nor
     * error, it still returns true and the activity stays open on the current page.
     */
    private boolean handleUrlRedirect(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Non-http schemes are left to the WebView's default handling.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // The host is compared ignoring case, while the path below is compared with case.
        if (!uri.getHost().equalsIgnoreCase(mRedirectHost)) {
            return false;
        }
        String path = uri.getPath();
        // Compares against the redirect path minus any trailing slash, so "/cb/" accepts "/cb",
        // "/cb/" and "/cb/x".
        String basePath = mRedirectPath.endsWith("/")
                ? mRedirectPath.substring(0, mRedirectPath.length() - 1) : mRedirectPath;
        // Appending "/" makes a base of "/cb" reject "/cbx" while still accepting "/cb/x".
        if (!path.equals(basePath) && !path.startsWith(basePath + "/")) {
            return false;
        }
        LogWrapper.info(TAG, "web oauth redirect: " + url);
        String code = uri.getQueryParameter("code");
        String error = uri.getQueryParameter("error");
        String errorDesc = uri.getQueryParameter("error_description");
        String state = uri.getQueryParameter("state");
        // check csrf
        boolean stateMismatch = TextUtils.isEmpty(mState) ? !TextUtils.isEmpty(state) : !mState.equals(state);
        if (stateMismatch) {
            onError("csrf error", "csrf error");
        } else {
            if (!TextUtils.isEmpty(code)) {
                onSuccess(code);
            }
            // When both code and error are present, onError runs after onSuccess, and its
            // setResult replaces the code result.
            if (!TextUtils.isEmpty(error)) {
                onError(error, errorDesc);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        onCancel();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mWebView is still null when initUi finished before finding the views.
        if (mWebView == null) {
            return;
        }
        // Clearing both clients first keeps late callbacks from touching mProgressBar. destroy
        // runs only when the view still has a ViewGroup parent, and any failure there is just
        // logged.
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        ViewParent parent = mWebView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup)(parent)).removeView(mWebView);
            try {
                mWebView.destroy();
            } catch (Throwable e) {
                LogWrapper.warning(TAG, e.getMessage());
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }


    @Override
    public void onResume() {
        // Each lifecycle override is wrapped in ActivityAgent.onTrace calls, passing true before
        // the super call and false after it, keyed by class and method name.
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.webauth.WebAuthActivity", "onResume", true);
        super.onResume();
        mWebView.onResume();
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.webauth.WebAuthActivity", "onResume", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.webauth.WebAuthActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.webauth.WebAuthActivity", "onCreate", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.webauth.WebAuthActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.webauth.WebAuthActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.account.sdk.login.ui.webauth.WebAuthActivity", "onWindowFocusChanged",
                true);
        super.onWindowFocusChanged(hasFocus);
    }

    private void onSuccess(String code) {
        Intent intent = new Intent();
        intent.putExtra("platform", mPlatform);
        intent.putExtra("code", code);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * desc is null when the redirect has no error_description parameter.
     */
    private void onError(String error, String desc) {
        Intent intent = new Intent();
        intent.putExtra("platform", mPlatform);
        intent.putExtra("error", error);
        intent.putExtra("error_description", desc);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onCancel() {
        Intent intent = new Intent();
        intent.putExtra("platform", mPlatform);
        // The fixed "x_user_cancel" error lets callers tell a user cancel from a server error; no
        // description is added.
        intent.putExtra("error", "x_user_cancel");
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Keeps one static, off-screen WebView that signs the user into the forum with their stored token
 * and reads back the forum uid. loginSSB creates the instance on first use, stores the callback
 * and loads the token URL. When a page finishes at BBS_URL, the cookie for that URL is scanned for
 * a uid= entry. The uid is saved in UserManager and reported through onSuccess.
 */
package com.quasavex.assistantphone.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasavex.assistantphone.net.ForumUrls;
import com.quasavex.assistantphone.usercenter.UserManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewX {

    /**
     * Finishing a load at exactly this URL marks the login as complete; any other finished URL is
     * only logged.
     */
    private static final String BBS_URL = ForumUrls.baseUrl() + "/member.php?mod=logging";

    /**
     * Matches a cookie entry that starts with uid= and captures at least one character after it.
     */
    private static final String PATTERN = "^uid=(.+)";

    private static final String TAG = WebViewX.class.getSimpleName();

    private static WebViewX mWebViewX;

    private final Context mContext;
    private static WebView mWebView;
    private ForumLoginCallBack mCallBack;


    private WebViewX(Context context) {
        this.mContext = context;
        mWebView = new WebView(context);
        init();
    }

    /**
     * The first call wins: its context is kept for the singleton's lifetime and later contexts are
     * ignored.
     */
    public static void instance(Context context) {
        if (mWebViewX == null) {
            mWebViewX = new WebViewX(context);
        }
    }

    private void setCallBack(ForumLoginCallBack callBack) {
        this.mCallBack = callBack;
    }

    public static void loginSSB(Context context, ForumLoginCallBack callBack) {
        instance(context);
        // Each call replaces the previous callback, so only the latest caller hears about success.
        mWebViewX.setCallBack(callBack);
        mWebViewX.load();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {

        // Cookies must be accepted so getUid can later read the uid from the cookie store.
        CookieManager.getInstance().acceptCookie();
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings webSettings = WebViewX.mWebView.getSettings();
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);

        //开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);

        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);

        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);

        //将图片调整到适合WebView的大小
        webSettings.setUseWideViewPort(true);


        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "onPageFinished# " + url);

                // Because of the &&, the cookie is parsed only on the BBS_URL page, and onSuccess
                // fires only if a uid was found and saved.
                if (BBS_URL.equals(url) && getUid(url)) {
                    Log.w(TAG, "onPageFinished# 登录论坛成功!");
                    if (mCallBack != null) {
                        mCallBack.onSuccess();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i(TAG, "onPageStarted# " + url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // History is wiped after every recorded navigation, so this hidden view keeps no
                // back stack.
                mWebView.clearHistory();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                Log.i(TAG, "shouldOverrideUrlLoading# " + url);
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    private boolean getUid(String url) {

        // Returns true and stores the uid on the first matching entry. Example: a=1; uid=42; b=2
        // splits and trims to a=1, uid=42 and b=2, and parseUid turns uid=42 into 42. A bare uid=
        // entry does not match.
        String cookie = CookieManager.getInstance().getCookie(url);
        Log.i(TAG, "getUid#");
        if (cookie == null) {
            return false;
        }
        String[] split = cookie.split(";");
        for (int i = 0; i < split.length; i++) {
            String row = split[i];
            if (!TextUtils.isEmpty(row)) {
                row = row.trim();
                String uid = parseUid(row);
                if (uid != null) {
                    UserManager.getInstance().setUid(uid);
                    return true;
                }
            }
        }
        return false;
    }

    private void load() {
        String token = UserManager.getInstance().getToken();
        Log.i(TAG, "load#");
        // With a null or empty token nothing is loaded, so this call never reaches the callback.
        if (!TextUtils.isEmpty(token)) {
            mWebView.loadUrl(ForumUrls.tokenSendUrl(token));
        }
    }


    private static String parseUid(String str) {
        String cookie = null;
        Pattern pattern = Pattern.compile(PATTERN);
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            cookie = matcher.group(1);
        }
        return cookie;
    }


    public interface ForumLoginCallBack {
        void onSuccess();

        void Failure();
    }

}

/*
 * A PicoWebView variant whose back action closes the hosting activity once there is no page to
 * return to. Its WebViewClient updates the loading state through uiHandler, and picks the menu
 * mode from each finished URL. It also clears history when the shared flags ask for it. URL loads
 * are routed by type: scheme payment links go to external apps, one payment host is reloaded with
 * a Referer header, other non-http schemes open external activities, and http links open in a new
 * WebActivity or in place. A host-lookup failure blanks the page, shows netError and sets
 * needClearHistory, so the next history update wipes the failed entry.
 */
package com.quasavex.assistantphone.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.quasavex.assistantphone.net.ForumUrls;
import com.quasavex.assistantphone.ui.WebActivity;
import com.quasavex.assistantphone.utils.Logs;

import java.util.HashMap;
import java.util.Map;

public class PicoWebViewNoRedict extends PicoWebView {


    private boolean firstVisitWXH5PayUrl = false;

    public PicoWebViewNoRedict(Context context) {
        super(context);
    }

    @Override
    protected void backButtonAction() {

        // goBack() returning false means there is no page to go back to, so the hosting activity
        // is closed. mCtx must be an Activity for this cast.
        if (!goBack()){
            // 无法后退时直接关闭页面.
            ((Activity)mCtx).finish();
        }

    }

    @Override
    void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            /*
             * 页面开始加载时调用此方法, 在这里我们可以处理一些如开启页面加载圆环的动画等处理.
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                uiHandler.update(true, false, true);
                isLoading = true;
                Log.i("PicoWebView", "onPageStarted: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                uiHandler.updateContent();
                isLoading = false;
                // The menu mode follows the finished URL. The forum base URL shows mode 1, URLs
                // matched by isHideNavigationMenuUrl show mode 0, and any other URL leaves the
                // menu as it was.
                if(ForumUrls.baseUrl().equals(url)){
                    showMenu(1);
                }else if(ForumUrls.isHideNavigationMenuUrl(url)){
                    showMenu(0);
                }
                // Runs script in the page that passes the content of its description meta tag to
                // the JavaScript object named androidObject.
                view.loadUrl("javascript:window.androidObject.onDescription(" +
                        "document.querySelector('meta[name=\"description\"]').getAttribute('content')" +
                        ");");

                Log.i("PicoWebView", "onPageFinished: " + url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                Logs.i("PicoWebView", "doUpdateVisitedHistory# " + url);
                // needClearHistory is set after a host-lookup failure. Clearing once here drops
                // the failed page and earlier entries, so going back does not return to them.
                if (needClearHistory) {
                    Logs.i("PicoWebView", "doUpdateVisitedHistory# 清除历史纪录");
                    view.clearHistory();
                    needClearHistory = false;
                }

                // Unlike the one-shot flag, this clears on every history update, leaving no
                // earlier entry to go back to.
                if(mNeedClearHistoryEveryTime){
                    Logs.i("PicoWebView", "doUpdateVisitedHistory# 每次清除历史纪录");
                    view.clearHistory();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.i("PicoWebView", "shouldOverrideUrlLoading: " + url);
                // Returning true means the app handled the URL and the WebView loads nothing
                // itself; false lets the WebView load it. Any exception thrown in the branches
                // below ends in false.
                try {
                    //handle url scheme begin
                    if (url.startsWith("alipays://") || url.startsWith("alipay")) {//调起支付宝支付
                        try {
                            Intent payIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            payIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            ActivityUtils.startActivity(payIntent);
                        } catch (Exception e) {
                        }
                        return true;
                    }
                    //handle url scheme end

                    if (url.contains("wx.tenpay.com")) {
                        final String referer = "https://your-app-id.activity-1.m.duiba.com.cn";
                        // On Android releases 4.4.3 and 4.4.4 the WebView loads the URL itself
                        // because this returns false. On every other release the URL is reloaded
                        // with a Referer header and consumed.
                        if ("4.4.3".equals(Build.VERSION.RELEASE) ||
                            "4.4.4".equals(Build.VERSION.RELEASE)) {
                            if (firstVisitWXH5PayUrl) {
                                view.loadDataWithBaseURL(referer, "<script>window"
                                    + ".location.href=\""
                                    + url +
                                    "\";</script>", "text/html", "utf-8", null);
                                firstVisitWXH5PayUrl = false;
                            }
                            return false;
                        } else {
                            Map<String, String> extralHeaders = new HashMap<String, String>(1);
                            extralHeaders.put("Referer",referer);
                            view.loadUrl(url, extralHeaders);
                            return true;
                        }
                    } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        mCtx.startActivity(intent);
                        return true;
                    } else {
                        // A non-null hit-test extra opens the URL in a new WebActivity; a null one
                        // loads the URL in this view.
                        String imgUrl = switchType(view.getHitTestResult());
                        if (imgUrl != null) {
                            Intent i = new Intent(mCtx, WebActivity.class);
                            i.putExtra("CURRENT_URL", url);
                            mCtx.startActivity(i);
                        } else {
                            view.loadUrl(url);
                        }
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                WebResourceError error) {
                // 断网
                if (request.isForMainFrame() && error.getErrorCode() == ERROR_HOST_LOOKUP) {
                    Logs.i("PicoWebView", "onReceivedError# 断网显示~");
                    view.loadUrl("about:blank");
                    needClearHistory = true;
                    netError.setVisibility(View.VISIBLE);
                }
            }

            // 断网
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
                // This older overload carries no request details, so a host-lookup failure on any
                // resource triggers the same offline handling.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (errorCode == ERROR_HOST_LOOKUP) {
                    Logs.i("PicoWebView", "onReceivedError# 断网显示.");
                    view.loadUrl("about:blank");
                    needClearHistory = true;
                    netError.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Returns the hit-test extra only for SRC_ANCHOR_TYPE, SRC_IMAGE_ANCHOR_TYPE and
     * EDIT_TEXT_TYPE. Every other type, and a null result, give null.
     */
    private String switchType(WebView.HitTestResult hitTestResult) {
        //If the result is null do nothing.
        if (hitTestResult == null) {
            return null;
        }
        //Depending on the type of the result the data is stored on extra.
        int type = hitTestResult.getType();
        switch (type) {
            case WebView.HitTestResult.UNKNOWN_TYPE:
                break;
            case WebView.HitTestResult.ANCHOR_TYPE:
                break;
            case WebView.HitTestResult.PHONE_TYPE:
                break;
            case WebView.HitTestResult.GEO_TYPE:
                break;
            case WebView.HitTestResult.EMAIL_TYPE:
                break;
            case WebView.HitTestResult.IMAGE_TYPE:
                break;
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                return hitTestResult.getExtra();
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                return hitTestResult.getExtra();
            case WebView.HitTestResult.EDIT_TEXT_TYPE:
                return hitTestResult.getExtra();
            default:
                break;
        }
        return null;
    }
}

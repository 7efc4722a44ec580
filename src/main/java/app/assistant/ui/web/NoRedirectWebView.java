/*
 * Extends the app's web view with a client that routes each navigation by URL scheme and host.
 * Payment-scheme links and unknown schemes go out as browsable VIEW intents. A custom app scheme
 * goes to the router's IUriService first. One configured host opens inside this package, and other
 * http or https links open a new WebActivity or load in place. A host lookup failure swaps in a
 * blank page and sets clearHistoryOnLoad, which the next history update consumes by clearing the
 * back stack. After each page load, a script reports the page's meta description through a
 * JavaScript object named androidObject.
 */
package app.assistant.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.android.gaia.activity.slideback.ActivityStack;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.quasavex.apilayer.router.IUriService;
import com.quasavex.assistant.hybrid.ui.PicoWebView;
import com.quasavex.assistant.settings.CommonSettings;
import com.quasavex.assistantphone.ui.WebActivity;

import app.anim.CashierUtils;
import app.hybrid.webview.schema.SchemaWebViewClient;
import app.url.BbsUrls;
import app.util.text.TextHelper;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public class NoRedirectWebView extends PicoWebView {
    /**
     * Read and reset only in shouldOverrideUrlLoading; on Android 4.4.3 or 4.4.4, a true value
     * triggers a one-time script redirect to the payment URL.
     */
    public boolean tenpayPending = false;
    public CommonSettings settings;
    public IUriService uriService2;

    public NoRedirectWebView(Activity activity) {
        super(activity);
        this.uriService2 = (IUriService) ServiceManager.getService(IUriService.class);
        CommonSettings commonSettings = (CommonSettings) SettingsManager.obtain(CommonSettings.class);
        this.settings = commonSettings;
        // Obtained a second time when the first call returns null; shouldOverrideUrlLoading also
        // re-obtains it before reading, since it can still be null.
        if (commonSettings == null) {
            this.settings = (CommonSettings) SettingsManager.obtain(CommonSettings.class);
        }
    }

    @Override
    public void handleBack() {
        // With no page to go back to, the context is cast to Activity and finished, so the cast
        // relies on context being an Activity.
        if (!(this.goBackIfPossible())) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void setupWebViewClient() {
        webView.setWebViewClient(new SchemaWebViewClient(this) {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                Logger.i("PicoWebViewNoRedict", TextHelper.concatTwoStrings("doUpdateVisitedHistory# ", url));
                // The error handlers set this flag. Clearing here, after the blank page enters
                // history, keeps back from returning to the failed page, and resetting the flag
                // limits this to one clear per error.
                if (NoRedirectWebView.this.clearHistoryOnLoad) {
                    Logger.i("PicoWebViewNoRedict", "doUpdateVisitedHistory# 清除历史纪录");
                    view.clearHistory();
                    NoRedirectWebView.this.clearHistoryOnLoad = false;
                }
            }

            @Override
            public void onPageFinished(WebView wv, String url) {
                NoRedirectWebView.this.errorPageController.setPageState(true, false);
                if (wv != null) {
                    // Defines getDescription, which returns the content of the page's meta
                    // description or an empty string, and passes the result to
                    // window.androidObject.onDescription. If the page lacks that interface, the
                    // script fails in the page and nothing is reported.
                    wv.loadUrl(Intrinsics.stringPlus("javascript:", "function getDescription() {\n" +
                            "    var description = document.querySelector('meta[name=\\\"description\\\"]');\n" + "    if (description != null) {\n" +
                            "        return description.getAttribute('content');\n" + "    }\n" + "    return \"\"\n" + "}\n" +
                            "window.androidObject.onDescription(getDescription());"));
                }
                Logger.i("PicoWebViewNoRedict", "onPageFinished: " + url);
            }

            @Override
            public void onPageStarted(WebView wv, String str, Bitmap bitmap) {
                super.onPageStarted(wv, str, bitmap);
                NoRedirectWebView.this.errorPageController.setPageState(true, false);
                Logger.i("PicoWebViewNoRedict", "onPageStarted: " + str);
            }

            @Override
            @RequiresApi(api = 23)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // -2 is WebViewClient.ERROR_HOST_LOOKUP; other error codes get only the handling
                // from super.
                if (error.getErrorCode() == -2) {
                    Logger.i("PicoWebViewNoRedict", "onReceivedError# 断网显示~");
                    // The blank page replaces the failed one, and the flag lets
                    // doUpdateVisitedHistory wipe the history once the blank page is recorded.
                    view.loadUrl("about:blank");
                    NoRedirectWebView.this.clearHistoryOnLoad = true;
                    NoRedirectWebView.this.showNetError();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, String url) {
                Logger.i("PicoWebViewNoRedict", "shouldOverrideUrlLoading: " + url);
                // Outside the payment-scheme block, any exception, such as no activity for an
                // intent or a null url, makes the method return false, so the WebView loads the
                // URL itself.
                try {
                    // The two payment prefixes skip every branch below and go to the external
                    // launch after this if.
                    if (!(url.startsWith("alipays://")) && !(url.startsWith("alipay"))) {
                        String extra = null;
                        // Matched as a substring anywhere in the URL, not only in the host.
                        if (url.contains("wx.tenpay.com")) {
                            String str = Build.VERSION.RELEASE;
                            // On these two releases no Referer header is added. Instead, when
                            // tenpayPending is set, HTML under a fixed base URL runs a script that
                            // navigates to the target. The method returns false either way, so the
                            // WebView also loads it.
                            if ("4.4.3".equals(str) || "4.4.4".equals(str)) {
                                if (NoRedirectWebView.this.tenpayPending) {
                                    wv.loadDataWithBaseURL("https://81204.activity-1.m.duiba.com.cn", "<script>window.location.href=\"" + url +
                                            "\";</script>", "text/html", "utf-8", null);
                                    NoRedirectWebView.this.tenpayPending = false;
                                }
                                return false;
                            }
                            else {
                                // On other releases the URL is loaded with a fixed Referer header,
                                // and true stops the WebView from loading it again without that
                                // header.
                                HashMap<String, String> map = new HashMap<String, String>(1);
                                map.put("Referer", "https://81204.activity-1.m.duiba.com.cn");
                                wv.loadUrl(url, map);
                                return true;
                            }
                        }
                        else if (url.startsWith("http:") || url.startsWith("https:")) {
                            // A URL with this host opens through a VIEW intent limited to this
                            // app's package, so a screen of the app handles it instead of this
                            // view.
                            if ("links.vendor.example".equals(BbsUrls.getUrlHost(url))) {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                intent.setPackage(NoRedirectWebView.this.context.getPackageName());
                                NoRedirectWebView.this.context.startActivity(intent);
                            }
                            else {
                                // A tapped link or edit target opens in a new WebActivity
                                WebView.HitTestResult hitTestResult = wv.getHitTestResult();
                                if (hitTestResult != null) {
                                    int type = hitTestResult.getType();
                                    // Types 7, 8 and 9 are SRC_ANCHOR_TYPE, SRC_IMAGE_ANCHOR_TYPE
                                    // and EDIT_TEXT_TYPE. Only these fill extra; any other type
                                    // leaves it null, and the URL stays in this view.
                                    if (type != 7) {
                                        if (type != 8) {
                                            if (type == 9) {
                                                extra = hitTestResult.getExtra();
                                            }
                                        }
                                        else {
                                            extra = hitTestResult.getExtra();
                                        }
                                    }
                                    else {
                                        extra = hitTestResult.getExtra();
                                    }
                                }
                                if (extra != null) {
                                    Intent intent2 = new Intent(NoRedirectWebView.this.context, WebActivity.class);
                                    intent2.putExtra("url", url);
                                    NoRedirectWebView.this.context.startActivity(intent2);
                                }
                                else {
                                    // Re-obtained here because both attempts in the constructor
                                    // may have returned null.
                                    if (NoRedirectWebView.this.settings == null) {
                                        NoRedirectWebView.this.settings = SettingsManager.obtain(CommonSettings.class);
                                    }
                                    // When this setting is on, false hands the load back to the
                                    // WebView's default path instead of calling loadUrl.
                                    if (NoRedirectWebView.this.settings.noManualLoadingUrl()) {
                                        return false;
                                    }
                                    wv.loadUrl(url);
                                }
                            }
                        }
                        else if (url.startsWith("vendorapp://")) {
                            // The router gets the top activity when one exists, or else this
                            // view's context.
                            Context context2 = ActivityStack.getTopActivity();
                            if (context2 == null) {
                                context2 = NoRedirectWebView.this.context;
                            }
                            // If the router does not take the scheme, a browsable VIEW intent with
                            // no component or selector lets the system resolve it by action, data
                            // and category.
                            if (!NoRedirectWebView.this.uriService2.handleSchema(context2, url)) {
                                Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                intent3.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent3.setComponent(null);
                                intent3.setSelector(null);
                                NoRedirectWebView.this.context.startActivity(intent3);
                            }
                        }
                        else {
                            // Any other scheme goes straight to the system as a browsable VIEW
                            // intent; if nothing resolves it, the exception reaches the outer
                            // catch and the method returns false.
                            Intent intent4 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            intent4.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent4.setComponent(null);
                            intent4.setSelector(null);
                            NoRedirectWebView.this.context.startActivity(intent4);
                        }
                        // Every branch that reaches this line has taken over the URL, so true
                        // stops the WebView's own load.
                        return true;
                    }
                    try {
                        // Payment-scheme links launch through CashierUtils with the application
                        // context. A failure here is swallowed and the method still returns true,
                        // so the WebView never tries to load the scheme.
                        Intent payIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        payIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        payIntent.setComponent(null);
                        payIntent.setSelector(null);
                        CashierUtils.startActivitySafely(payIntent, CashierUtils.getAppContext(), null);
                    } catch (Exception unused) {
                    }
                } catch (Exception unused2) {
                    return false;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView wv, int errorCode, String description, String failingUrl) {
                // Older overload with the same host lookup handling as the API 23 version above.
                super.onReceivedError(wv, errorCode, description, failingUrl);
                if (errorCode == -2) {
                    Logger.i("PicoWebViewNoRedict", "onReceivedError# 断网显示.");
                    wv.loadUrl("about:blank");
                    NoRedirectWebView.this.clearHistoryOnLoad = true;
                    NoRedirectWebView.this.showNetError();
                }
            }
        });
    }
}

/*
 * Builds WebView configuration through a fluent object: with(Context) creates an instance that
 * holds the context weakly, the setters change zoom, hardware acceleration and long-press flags
 * and return the same instance, and apply(WebView) pushes everything onto a view. apply first
 * appends LocationUtil version info to the user agent, then stops early if the view is null or the
 * context has been collected. Otherwise it removes three named JavaScript interfaces, enables
 * JavaScript and media playback without a gesture, sets mixed-content, viewport, DOM storage and
 * image-loading options, picks the layer type, and may swallow long presses.
 */
package com.bytedance.feelgood.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.feelgood.utils.LocationUtil;

import java.lang.ref.WeakReference;

public class WebViewSetting {
    // 是否能与JS交互
    private boolean mEnableJavascript = true;
    //是否支持缩放
    private boolean mSupportZoom = false;
    //是否使用viewport
    private boolean mSupportViewPort = true;
    //是否可使用localStorage
    private boolean mEnableDomStorage = true;
    //是否使用file协议
    private boolean mEnableFileAccess = true;
    //是否能加载图片
    private boolean mEnableNetworkImage = true;

    /**
     * hardware acceleration: disable or enable.
     */
    private boolean mEnableHardwareAcceleration = true;
    /**
     * long press: enable or disable.
     */
    private boolean mEnableLongClick = false;

    //弱引用的context
    private WeakReference<Context> mContextRef;


    private WebViewSetting(Context ctx) {
        // Held weakly so this object does not keep the context alive; apply skips most
        // configuration once it is cleared.
        mContextRef = new WeakReference<>(ctx);
    }

    private void allowMediaPlayWithoutUserGesture(WebSettings settings) {
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    // 注入UserAgent
    private void injectUserAgent(WebView webView) {
        // Safe to call before apply's own null check, since it returns on a null view or null
        // settings.
        if (webView == null || webView.getSettings() == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        String userAgent = settings.getUserAgentString();
        // Falls back to a fixed default string when the settings report an empty user agent, so
        // the appended version info always has a base.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "Mozilla/5.0 (Linux; Android 10; Pixel 4 Build/QQ2A.200305.003; wv) AppleWebKit/537" +
                    ".36 (KHTML, like Gecko) Version/4.0 Chrome/84.0.4147.125 Mobile Safari/537.36";
        }
        StringBuilder builder = new StringBuilder(userAgent).append(" ");
        builder.append(LocationUtil.getVersionInfo());
        settings.setUserAgentString(builder.toString());
    }

    /**
     * No null check here; apply only calls it after confirming the view is non-null.
     */
    private void removeJavascriptInterfacesSafe(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }


    public static WebViewSetting with(Context context) {
        return new WebViewSetting(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void apply(WebView webView) {
        injectUserAgent(webView);

        // The user agent has already been changed at this point even when the rest is skipped.
        if (webView == null || mContextRef.get() == null) {
            return;
        }
        removeJavascriptInterfacesSafe(webView);
        WebSettings setting = webView.getSettings();
        //HTML5
        allowMediaPlayWithoutUserGesture(setting);
        setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 是否能与JS交互
        try {
            setting.setJavaScriptEnabled(true);
        } catch (Throwable e) {}
        // A failure in the zoom setters is printed and configuration continues with the next
        // settings.
        try {
            //是否支持缩放
            if (mSupportZoom) {
                setting.setSupportZoom(true);
                setting.setBuiltInZoomControls(true);
            } else {
                setting.setSupportZoom(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        setting.setLoadWithOverviewMode(true);
        //是否使用viewport
        setting.setUseWideViewPort(mSupportViewPort);
        // 是否可使用localStorage缓存
        setting.setDomStorageEnabled(mEnableDomStorage);

        setting.setAllowFileAccess(false);
        // Blocks network images exactly when they are disabled: enabled true gives true ^ true =
        // false, so images load.
        setting.setBlockNetworkImage(true ^ mEnableNetworkImage);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);

        // NONE when acceleration is off, HARDWARE when on; any failure is printed and ignored.
        try {
            if (!mEnableHardwareAcceleration) {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } else if (mEnableHardwareAcceleration) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // With long click disabled, the listener returns true so every long press is consumed and
        // the WebView's default long-press handling does not run.
        if (!mEnableLongClick) {
            webView.setLongClickable(true);
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    /**
     * Setters only store the flag and return this for chaining; nothing takes effect until apply
     * is called.
     */
    public WebViewSetting setSupportZoom(boolean supportZoom) {
        this.mSupportZoom = supportZoom;
        return this;
    }

    public WebViewSetting enableHardwareAcceleration(boolean enableHardwareAcceleration) {
        this.mEnableHardwareAcceleration = enableHardwareAcceleration;
        return this;
    }

    public WebViewSetting enableLongClick(boolean enableLongClick) {
        this.mEnableLongClick = enableLongClick;
        return this;
    }
}

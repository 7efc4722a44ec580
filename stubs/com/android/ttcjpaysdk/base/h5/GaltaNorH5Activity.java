// Stand-in for the pay SDK's H5 page: a title bar over a WebView (the pay JS-bridge chrome client, the SDK's ttcjpay.* bridge module, double-tap to top) that loads the page the caller's H5ParamBuilder names; open pages are kept in d.a.a.b.h5.ActivityRegistry.
package com.android.ttcjpaysdk.base.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.bytedance.sdk.bridge.js.JsBridgeManager;

import java.lang.ref.WeakReference;

import d.a.a.b.h5.ActivityRegistry;
import d.a.a.b.h5.JsBridgeWebChromeClient;
import d.a.a.b.h5.WebViewGestureListener;

public class GaltaNorH5Activity extends Activity {
    public static final String EXTRA_URL = "link";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CALLBACK_ID = "callback_id";

    /** The page's root, which takes the system window insets. */
    public FrameLayout M;

    /** The title bar above the web content. */
    public LinearLayout Y;

    /** The page's web content. */
    public final WebHolder W = new WebHolder();

    /** Holds the page's WebView. */
    public static final class WebHolder {
        public WebView a_4;
    }

    public static Intent createIntent(H5ParamBuilder builder) {
        Context context = builder.context;
        Intent intent = new Intent(context, GaltaNorH5Activity.class);
        intent.putExtra(EXTRA_URL, builder.url);
        intent.putExtra(EXTRA_TITLE, builder.title);
        intent.putExtra(EXTRA_CALLBACK_ID, builder.callbackId);
        intent.putExtra("request_type", builder.requestType);
        intent.putExtra("form_data", builder.formData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        M = new FrameLayout(this);
        M.setFitsSystemWindows(true);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        Y = new LinearLayout(this);
        TextView title = new TextView(this);
        String titleText = getIntent().getStringExtra(EXTRA_TITLE);
        title.setText(titleText == null ? "" : titleText);
        Y.addView(title);
        column.addView(Y, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        W.a_4 = new WebView(this);
        W.a_4.setWebChromeClient(new JsBridgeWebChromeClient(this));
        JsBridgeManager.INSTANCE.registerJsBridgeWithWebView(new GaltaNorH5BridgeModule(), W.a_4);
        GestureDetector gestures = new GestureDetector(this, new WebViewGestureListener(this));
        W.a_4.setOnTouchListener((v, event) -> gestures.onTouchEvent(event));
        column.addView(W.a_4, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        M.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(M);
        ActivityRegistry.activities.add(new WeakReference<>(this));
        String url = getIntent().getStringExtra(EXTRA_URL);
        String formData = getIntent().getStringExtra("form_data");
        if (!TextUtils.isEmpty(url) && "post".equalsIgnoreCase(getIntent().getStringExtra("request_type")) && formData != null) {
            W.a_4.postUrl(url, formData.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } else if (!TextUtils.isEmpty(url)) {
            W.a_4.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.activities.removeIf(ref -> ref.get() == null || ref.get() == this);
        super.onDestroy();
    }
}

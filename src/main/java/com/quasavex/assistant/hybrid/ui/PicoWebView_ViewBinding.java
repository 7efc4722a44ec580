package com.quasavex.assistant.hybrid.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavex.assistantphone.R;

/**
 * Unbinder that fills and later clears the @BindView fields of one PicoWebView from its root view.
 */
public class PicoWebView_ViewBinding implements Unbinder {
    private PicoWebView target;

    @UiThread
    public PicoWebView_ViewBinding(PicoWebView target, View source) {
        this.target = target;
        target.container = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'container'", FrameLayout.class);
        target.errorPage = Utils.findRequiredViewAsType(source, R.id.cl, "field 'errorPage'", RelativeLayout.class);
        target.errorPageText = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'errorPageText'", TextView.class);
        target.iv_back_button = Utils.findRequiredViewAsType(source, R.id.iv_back_button, "field 'iv_back_button'", ImageView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicoWebView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.container = null;
        target.errorPage = null;
        target.errorPageText = null;
        target.iv_back_button = null;
        target.webView = null;
    }
}

package app.assistant.ui.web;

import android.webkit.WebView;

import com.quasavex.assistantphone.ui.view.CommonWebViewFrameLayout;

import d.x.a.a.a.a.f;
import d.x.a.a.a.c.g;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewRefreshListener implements g {
    public final CommonWebViewFrameLayout layout;

    public WebViewRefreshListener(CommonWebViewFrameLayout commonWebViewFrameLayout) {
        this.layout = commonWebViewFrameLayout;
    }

    @Override
    public final void h(f refreshLayout) {
        WebView webView;
        CommonWebViewFrameLayout commonWebViewFrameLayout = this.layout;
        Intrinsics.checkNotNullParameter(commonWebViewFrameLayout, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        webView = commonWebViewFrameLayout.webView;
        if (webView != null) {
            webView.reload();
        }
    }
}

/*
 * Pull-to-refresh listener that reloads the web view held by its CommonWebViewFrameLayout.
 */
package app.assistant.ui.web;

import android.webkit.WebView;

import com.quasavex.assistantphone.ui.view.CommonWebViewFrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewRefreshListener implements OnRefreshListener {
    public final CommonWebViewFrameLayout layout;

    public WebViewRefreshListener(CommonWebViewFrameLayout commonWebViewFrameLayout) {
        this.layout = commonWebViewFrameLayout;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        WebView webView;
        CommonWebViewFrameLayout commonWebViewFrameLayout = this.layout;
        // Kotlin null checks: a null layout or a null refresh layout throws before any reload.
        Intrinsics.checkNotNullParameter(commonWebViewFrameLayout, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        webView = commonWebViewFrameLayout.getWebView();
        // When the layout has no web view, the refresh reloads nothing.
        if (webView != null) {
            webView.reload();
        }
    }
}

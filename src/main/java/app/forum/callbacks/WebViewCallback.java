/*
 * Web view host bound to an article detail activity; it stores only that activity reference.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistant.hybrid.ui.PicoWebView;

public final class WebViewCallback implements PicoWebView.ArticleListHost {
    public final ArticleDetailActivity activity;

    public WebViewCallback(ArticleDetailActivity activity) {
        this.activity = activity;
    }
}

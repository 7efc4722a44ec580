/*
 * Page listener that starts loading the article detail once the web view finishes loading the
 * article's own URL.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.bean.ArticleInfo;
import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistant.hybrid.ui.PicoWebView;

public final class WebViewLoadListener implements PicoWebView.PageListener {
    public final ArticleDetailActivity activity;

    public final void onPageLoaded(String url) {
        ArticleDetailActivity activity = this.activity;
        ArticleInfo info = activity.articleInfo2;
        // Loading needs non-null info with the after-page-finish flag set, an exact match between
        // the loaded URL and the info URL, and an original URL that does not contain
        // show_loading=1; otherwise nothing happens.
        if (info != null && info.loadAfterPageFinished && url.equals(info.url) && !activity.picoWebView.webView.getOriginalUrl().contains("show_loading=1")) {
            activity.loadDetailIfNeeded();
        }

    }

    public WebViewLoadListener(ArticleDetailActivity activity) {
        this.activity = activity;
    }
}

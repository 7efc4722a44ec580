package app.core.main.ui;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.common.hybrid.tools.ContentHandler;

/** Keeps web pages in the web view; other links (tel:, map apps) go to the app that opens them. */
public class TempWebViewClient extends WebViewClient {
    public final WebView webView;
    public final Context context;

    public TempWebViewClient(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http") || url.startsWith("file")) {
            return false;
        }
        ContentHandler.handle(context, url);
        return true;
    }
}

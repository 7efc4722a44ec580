package app.core.main.ui;

import com.quasavex.assistantphone.ui.WebForMapActivity;

/** Loads a page into the map page's web view (posted to the main thread). */
public class LoadUrlTask implements Runnable {
    public final WebForMapActivity activity;
    public final String url;

    public LoadUrlTask(WebForMapActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.mapWebView.webView.loadUrl(url);
    }
}

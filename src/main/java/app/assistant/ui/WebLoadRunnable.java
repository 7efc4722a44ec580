/*
 * Deferred task that loads the stored URL into the web activity's web view at the moment it runs;
 * both the activity and the URL are fixed at construction.
 */
package app.assistant.ui;

import com.quasavex.assistantphone.ui.WebActivity;

public final class WebLoadRunnable implements Runnable {
    public final WebActivity activity;
    public final String url;

    public WebLoadRunnable(WebActivity activity2, String str) {
        this.activity = activity2;
        this.url = str;
    }

    @Override
    public final void run() {
        WebActivity webActivity = this.activity;
        String str = this.url;
        webActivity.picoWebView.loadUrl(str);
    }
}

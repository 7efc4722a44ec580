/*
 * When run, calls the page's initData JavaScript function in the host activity's web view. It
 * passes a fixed key and the current user's open id in one comma-separated string.
 */
package app.assistant.ui;

import com.quasavex.assistant.hybrid.ui.PicoWebView;

import app.alog.report.CommonUtils2;
import app.core2.UserSession;

public class WebInitTask implements Runnable {
    public final WebInitHost detailListener;

    public WebInitTask(WebInitHost webInitHost) {
        this.detailListener = webInitHost;
    }

    @Override
    public void run() {
        String tag = UserSession.TAG;
        // The open id is read at run time, so a login change made before the task runs is picked
        // up.
        String openId = UserSession.getOpenId();
        PicoWebView picoWebView = this.detailListener.activity.webView;
        CommonUtils2.getBoeHostOrEmpty();
        picoWebView.loadUrl("javascript:initData('YOUR_APP_KEY," + openId + ",')");
    }
}

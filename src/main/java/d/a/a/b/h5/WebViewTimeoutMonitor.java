/*
 * Reports WebView pages whose timeout fires. scheduleTimeout posts one PageTimeoutTask per URL
 * path to the main thread, delayed by timeoutMillis, and records it in pendingTimeouts. When a
 * task runs, it drops its path from that map and sends a wallet_rd_webview_page_timeout event
 * carrying the URL, the timeout, the path and the common params built from the status code and
 * page type.
 */
package d.a.a.b.h5;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.tracking.GaltaNorCallBackCenter;
import app.settings.SettingsManager2;
import app.anim.CashierUtils;

public class WebViewTimeoutMonitor {
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Map<String, PageTimeoutTask> pendingTimeouts = new HashMap<>();
    public long timeoutMillis;

    public WebViewTimeoutMonitor() {
        int i;
        try {
            // Timeout is configured in seconds, 10 by default
            JSONObject config = new JSONObject(SettingsManager2.getInstance().getString2("galtanor_webview_monitor"));
            // A configured 15 gives 15000 ms. A missing key gives 10000, and unreadable settings
            // also fall back to 10000 through the catch.
            i = config.optInt("wallet_rd_webview_page_timeout", 10) * 1000;
        } catch (Exception unused) {
            i = 10000;
        }
        this.timeoutMillis = i;
    }

    /**
     * Returns null if parsing throws; HashMap accepts a null key, so all such URLs share one
     * entry.
     */
    public final String extractPath(String url) {
        try {
            return Uri.parse(url).getPath();
        } catch (Exception unused) {
            return null;
        }
    }

    @SuppressLint({"CJPostDelayLeakDetector"})
    public void scheduleTimeout(String url, String pageType, String statusCode) {
        String extractPath = extractPath(url);
        // Deduplication is by path only: two URLs with path /pay that differ only in their query
        // count as one, so the second call is ignored while the first is pending.
        if (this.pendingTimeouts.get(extractPath) != null) {
            return;
        }
        PageTimeoutTask pageTimeoutTask = new PageTimeoutTask(url, pageType, statusCode);
        this.pendingTimeouts.put(extractPath, pageTimeoutTask);
        this.mainHandler.postDelayed(pageTimeoutTask, this.timeoutMillis);
    }

    public class PageTimeoutTask implements Runnable {
        public String url;
        public String pageType;
        public String statusCode;

        public PageTimeoutTask(String url, String pageType, String statusCode) {
            this.url = url;
            this.pageType = pageType;
            this.statusCode = statusCode;
        }

        @Override // java.lang.Runnable
        public void run() {
            // Removing the entry first lets the same path be scheduled again, even if building the
            // event fails below.
            WebViewTimeoutMonitor.this.pendingTimeouts.remove(WebViewTimeoutMonitor.this.extractPath(this.url));
            try {
                JSONObject buildCommonParams = CashierUtils.buildCommonParams(this.statusCode, this.pageType);
                buildCommonParams.put("url", this.url);
                buildCommonParams.put("timeout", WebViewTimeoutMonitor.this.timeoutMillis);
                buildCommonParams.put("path", WebViewTimeoutMonitor.this.extractPath(this.url));
                GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_webview_page_timeout", buildCommonParams);
                GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_webview_page_timeout", buildCommonParams);
            } catch (Exception unused) {
            }
        }
    }
}

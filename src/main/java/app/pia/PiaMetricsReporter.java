/*
 * Observer that passes PIA metrics, with their type and web view, to the web view monitor. It
 * converts the source and data maps to JSON objects and substitutes empty objects when either map
 * is null, so the monitor never gets null.
 */
package app.pia;

import android.webkit.WebView;

import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper;
import com.bytedance.pia.core.api.monitor.IPiaMetricsObserver;

import java.util.Map;

import org.json.JSONObject;

public final class PiaMetricsReporter implements IPiaMetricsObserver {
    public static final PiaMetricsReporter INSTANCE = new PiaMetricsReporter();

    @Override
    public final void onMetrics(String type, WebView webView, Map source, Map data) {
        JSONObject metrics, info;

        metrics = source == null ? null : new JSONObject(source);
        if (metrics == null) {
           metrics = new JSONObject();
        }

        info = data == null ? null : new JSONObject(data);
        if (info == null) {
            info = new JSONObject();
        }
        WebViewMonitorHelper.getInstance().handlePiaInfo(webView, type, metrics, info);
    }
}

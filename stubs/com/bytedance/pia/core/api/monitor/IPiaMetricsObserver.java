// Stand-in for the PIA SDK's metrics hook: told each performance metric of a page.
package com.bytedance.pia.core.api.monitor;

import android.webkit.WebView;

import java.util.Map;

public interface IPiaMetricsObserver {
    void onMetrics(String type, WebView webView, Map source, Map data);
}

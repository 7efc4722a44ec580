// Stand-in for the web core SDK's data center: keeps the host's log, event and data-report hooks (the
// web core itself is not here, so nothing is sent to them).
package com.bytedance.lynx.webview;

import android.content.Context;
import com.bytedance.lynx.webview.internal.EventListener;
import com.bytedance.lynx.webview.internal.LogExCallback;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public final class TTWebDataCenter {
    /** The host's sink for the web core's reports of loaded pages and resources. */
    public interface DataReportListener {
        void onDataReport(String name, JSONObject data);
    }

    private static final List<LogExCallback> LOG_CALLBACKS = new CopyOnWriteArrayList<>();
    private static final List<EventListener> EVENT_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<DataReportListener> DATA_LISTENERS = new CopyOnWriteArrayList<>();

    private TTWebDataCenter() {
    }

    public static void registerLogexCallback(Context context, LogExCallback callback) {
        if (callback != null) LOG_CALLBACKS.add(callback);
    }

    public static void registerEventListener(Context context, EventListener listener) {
        if (listener != null) EVENT_LISTENERS.add(listener);
    }

    public static void registerDataReportListener(Context context, DataReportListener listener) {
        if (listener != null) DATA_LISTENERS.add(listener);
    }
}

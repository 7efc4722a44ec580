/*
 * Implements the monitoring bridge on top of SDKMonitor. init parses the config JSON, reads an id,
 * a key and two URL lists, registers the URLs with SDKMonitorUtils, removes two entries from the
 * JSON, and starts the monitor with a CommonParamsProvider built from that same JSON and the key.
 * The report methods forward to the monitor obtained there and do nothing until init has set it.
 */
package ms.bd.device;

import android.content.Context;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkMonitorImpl extends SdkMonitorBridge {
    public SDKMonitor monitor;

    @Override
    public boolean init(String configStr) {
        Context context = AppContextHolder.INSTANCE.context;
        JSONObject json = null;
        try {
            json = new JSONObject(configStr);
        } catch (JSONException e) {
            StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
        }
        // Config that cannot be parsed fails init before anything is registered.
        if (json == null) {
            return false;
        }
        String appId = null;
        String appKey = null;
        try {
            appId = json.getString((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
            appKey = json.getString((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
            List<String> uploadUrls = new ArrayList<>();
            List<String> reportUrls = new ArrayList<>();
            JSONArray uploadArray = json.getJSONArray((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
            JSONArray reportArray = json.getJSONArray((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
            for (int i = 0; i < uploadArray.length(); i++) {
                uploadUrls.add(uploadArray.getString(i));
            }
            for (int j = 0; j < reportArray.length(); j++) {
                reportUrls.add(reportArray.getString(j));
            }
            // Each list needs at least one URL; otherwise init returns false without starting the
            // monitor.
            if (uploadUrls.size() <= 0 || reportUrls.size() <= 0) {
                return false;
            }
            SDKMonitorUtils.setConfigUrl(appId, uploadUrls);
            SDKMonitorUtils.setDefaultReportUrl(appId, reportUrls);
        } catch (JSONException e) {
            // A missing key or wrong type ends the try early and skips URL registration. init
            // still goes on below with whatever appId and appKey were read, which may be null.
            StringDecoder.decode(16777217, 0, 0L, "", new byte[]{});
        }
        // Both keys are removed from the JSON before it goes to initMonitor, and the provider
        // receives this same object.
        json.remove((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
        json.remove((String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
        SDKMonitorUtils.initMonitor(context, appId, json, new CommonParamsProvider(json, appKey));
        this.monitor = SDKMonitorUtils.getInstance(appId);
        return true;
    }

    @Override
    public void reportEvent(String eventType, JSONObject category, JSONObject metric, JSONObject extra) {
        if (this.monitor == null) {
            return;
        }
        // An event is sent only when category or metric has at least one key. Both arguments must
        // be non-null, or length() throws.
        if (category.length() > 0 || metric.length() > 0) {
            this.monitor.monitorEvent(eventType, category, metric, extra);
        }
    }

    @Override
    public void reportApiError(long serviceId, long status, String eventType, String category, String metric, int code, JSONObject extra) {
        if (this.monitor == null) {
            return;
        }
        // The category and extra arguments are replaced with null, whatever the caller passed.
        this.monitor.monitorApiError(serviceId, status, eventType, null, metric, code, null);
    }

    @Override
    public void reportSla(long serviceId, long status, String eventType, String category, String metric, int code, JSONObject extra) {
        if (this.monitor == null) {
            return;
        }
        // As in reportApiError, the category and extra arguments are passed as null.
        this.monitor.monitorSLA(serviceId, status, eventType, null, metric, code, null);
    }
}

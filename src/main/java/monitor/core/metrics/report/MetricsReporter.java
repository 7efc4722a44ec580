package monitor.core.metrics.report;

import com.bytedance.apm.ApmAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a measured value of a histogram metric (its range and bucket count) to the monitor.
 */
public final class MetricsReporter {
    private MetricsReporter() {
    }

    public static void report(int type, String name, int value, int min, int max, int buckets) {
        JSONObject metric = new JSONObject();
        try {
            metric.put("type", type);
            metric.put("name", name);
            metric.put("value", value);
            metric.put("min", min);
            metric.put("max", max);
            metric.put("buckets", buckets);
        } catch (JSONException e) {
            return;
        }
        ApmAgent.monitorCommonLog("metrics", metric);
    }
}

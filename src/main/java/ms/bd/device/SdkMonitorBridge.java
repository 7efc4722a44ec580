/*
 * Abstract bridge between handler dispatch and a monitoring backend, with a static instance that
 * TimedReporter reads. In dispatch, code 131073 initializes the backend from a config string in
 * msg, and code 131074 reports an event whose three JSON parts arrive as strings in subId.
 * TimedReporter measures time elapsed since startTime and forwards errors or SLA records through
 * whichever instance is set at call time.
 */
package ms.bd.device;

import org.json.JSONObject;

public abstract class SdkMonitorBridge extends FriendDataController.CallHandler {
    /**
     * TimedReporter reads this under the class lock. While it is null, its reports return without
     * doing anything.
     */
    public static SdkMonitorBridge instance;

    public abstract void reportApiError(long serviceId, long status, String eventType, String category, String metric, int code, JSONObject extra);

    public abstract void reportEvent(String eventType, JSONObject category, JSONObject metric, JSONObject extra);

    public abstract boolean init(String configStr);

    public abstract void reportSla(long serviceId, long status, String eventType, String category, String metric, int code, JSONObject extra);

    public static class TimedReporter {
        public long startTime;
        public String serviceName;

        public void reportError(String status, int code) {
            SdkMonitorBridge reporter;
            synchronized (SdkMonitorBridge.class) {
                reporter = instance;
            }
            if (reporter == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Elapsed milliseconds go in the first slot and the start time in the second. For
            // example, start 1000 and now 1250 pass (250, 1000, ...).
            reporter.reportApiError(currentTime - this.startTime, this.startTime, this.serviceName, null, status, code, null);
        }

        public void reportSlaEvent(String status, int code) {
            SdkMonitorBridge reporter;
            synchronized (SdkMonitorBridge.class) {
                reporter = instance;
            }
            if (reporter == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            reporter.reportSla(currentTime - this.startTime, this.startTime, this.serviceName, null, status, code, null);
        }
    }

    @Override
    public Object dispatch(int isTrail, int credits, long id, String msg, Object subId) throws Throwable {
        String monitorConfig;
        String[] eventEntry;
        if (isTrail == 131073) {
            // A null config or a failed init returns null. Success returns a fixed decoded string.
            if (msg == null || !init(msg)) {
                return null;
            }
            monitorConfig = (String) StringDecoder.decode(16777217, 0, 0L, "", new byte[]{6, 72});
            return monitorConfig;
        } else if (isTrail == 131074) {
            eventEntry = (String[]) subId;
            // Only a non-empty array is accepted, but three elements are read, so an array shorter
            // than three throws ArrayIndexOutOfBoundsException. Text that is not valid JSON throws
            // JSONException out of dispatch.
            if (msg != null && eventEntry != null && eventEntry.length != 0) {
                reportEvent(msg, new JSONObject(eventEntry[0]), new JSONObject(eventEntry[1]), new JSONObject(eventEntry[2]));
            }
        }
        return null;
    }
}

// Stand-in for the security SDK's request recorder: each request's URL and start time go to the SDK monitor, as an SLA event on answer and as an API error on failure.
package ms.bd.device;

public final class DeviceCacheHelper {
    private DeviceCacheHelper() {
    }

    public static class ResponseRecord {
        public String url;
        public long timestamp;
        public String header;
        public int status;

        public void recordResponse(String header, int status) {
            this.header = header;
            this.status = status;
            reporter().reportSlaEvent(header, status);
        }

        public void finish(String header, int status) {
            this.header = header;
            this.status = status;
            reporter().reportError(header, status);
        }

        private SdkMonitorBridge.TimedReporter reporter() {
            SdkMonitorBridge.TimedReporter reporter = new SdkMonitorBridge.TimedReporter();
            reporter.startTime = timestamp;
            reporter.serviceName = url;
            return reporter;
        }
    }
}

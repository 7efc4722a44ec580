// Stand-in for an open-platform answer: status, headers (with the log id) and body.
package com.bytedance.sdk.open.aweme.core.net;

public class OpenHostResponse {
    public final int code;
    public final Headers headers;
    public final OpenResponseBody body;

    public OpenHostResponse(int code, String logId, OpenResponseBody body) {
        this.code = code;
        this.headers = new Headers(logId);
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public static class Headers {
        private final String logId;

        Headers(String logId) {
            this.logId = logId;
        }

        public String getLogId() {
            return logId;
        }
    }
}

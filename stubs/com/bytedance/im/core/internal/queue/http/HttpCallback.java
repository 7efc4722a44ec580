// Stand-in for the IM SDK's HTTP transport callback, answered by the host's bridge.
package com.bytedance.im.core.internal.queue.http;

public interface HttpCallback {
    void onResponse(HttpResponse response, String logId, String traceId, int code);

    void onFailure(Exception e, String logId, String traceId, int code);
}

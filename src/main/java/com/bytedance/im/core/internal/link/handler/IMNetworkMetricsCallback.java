/*
 * Declares logging points along a request's path, covering sending over WebSocket or HTTP with
 * encoding and retries, then receiving and handling the response.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.model.TraceStruct;

public interface IMNetworkMetricsCallback {
    void logBeforeRealSend(int cmd, int inboxType, boolean isRetried, boolean isForceHttp);

    void logSendByWsAfterEncode(int cmd);

    void logSendByWsBeforeEncode(int cmd);

    void logSendByWsPostRetry(int cmd);

    void logSendByHttpBeforeSend(int cmd);

    void logSendByHttpPostRetry(int cmd);

    void logSendByHttpFailure(int cmd);

    void logReceiveWs(int netCode, long requestCode, TraceStruct netTraceStruct);

    void logReceiveHttpStart(int cmd);

    void logReceiveHttpEnd();

    void logHandlerSendTime();

    void logHandleWhatRetryTime(int what, int retryTime);

    void logHandleWhatSendTime();
}

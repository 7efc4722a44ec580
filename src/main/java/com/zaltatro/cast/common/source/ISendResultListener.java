package com.zaltatro.cast.common.source;

/**
 * Outcome of a message a source sent to a sink.
 */
public interface ISendResultListener {
    void onSuccess();

    void onError(ServiceInfo serviceInfo, int code, String message);

    void onReceive(String message);
}

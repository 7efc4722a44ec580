package com.zaltatro.cast.common.api;

import com.zaltatro.cast.common.source.ServiceInfo;

/**
 * Connection state of a source to a sink.
 */
public interface IConnectListener {
    void onConnect(ServiceInfo serviceInfo, int protocol);

    void onDisconnect(ServiceInfo serviceInfo, int what, int extra);

    void onError(ServiceInfo serviceInfo, int code, String message);
}

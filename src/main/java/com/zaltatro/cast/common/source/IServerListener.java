package com.zaltatro.cast.common.source;

import com.zaltatro.cast.common.sink.ServerInfo;

/**
 * State of the mirror server a source runs, and the sinks connected to it.
 */
public interface IServerListener {
    void onConnect(int id, ServiceInfo serviceInfo, int extra);

    void onDisconnect(int id, ServiceInfo serviceInfo, int what, int extra);

    void onError(int id, int what, int extra);

    void onStart(int id, ServerInfo serverInfo);

    void onStop(int id);
}

package com.zaltatro.cast.common.api;

import com.zaltatro.cast.common.sink.CastInfo;
import com.zaltatro.cast.common.sink.ServerInfo;

/**
 * Server state of one protocol inside a sink, and the casts it receives.
 */
public interface IServerListener {
    void onStart(int protocol, ServerInfo serverInfo);

    void onStop(int protocol);

    void onError(int protocol, int what, int code);

    default void onCast(int protocol, CastInfo castInfo) {
    }
}

package com.zaltatro.cast.common.sink;

/**
 * Server state of a sink and the sources that connect to it.
 */
public interface IServerListener {
    void onStart(int protocol, ServerInfo serverInfo);

    void onStop(int protocol);

    void onError(int protocol, int errorCode, String message);

    void onConnect(int protocol, ClientInfo clientInfo);

    void onDisconnect(int protocol, ClientInfo clientInfo);
}

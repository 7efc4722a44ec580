package com.zaltatro.cast.common.sink;

/**
 * Messages a sink receives from sources.
 */
public interface IMessageListener {
    void onMessage(ClientInfo clientInfo, String message);
}

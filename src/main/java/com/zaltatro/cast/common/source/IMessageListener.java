package com.zaltatro.cast.common.source;

/**
 * Messages a source receives from sinks.
 */
public interface IMessageListener {
    void onMessage(ServiceInfo serviceInfo, String message);
}

/*
 * Supplies a socket implementation with its connect URL and its reconnect period value.
 */
package com.quasavex.assistantphone.connect.websocket;

public interface ISetting {
    long getReconnectPeriod();

    String getConnectUrl();
}

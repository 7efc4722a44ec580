/*
 * Socket abstraction that is configured with a setting and a callback, then started, stopped or
 * reconnected; send() reports its outcome as a boolean.
 */
package com.quasavex.assistantphone.connect.websocket;

public interface IWebSocket {
    int getConnectStatus();

    void setSetting(ISetting setting);

    void setSocketCallback(ISocketCallback socketCallback);

    void start();

    void stop();

    void reconnect();

    boolean send(String text);

    boolean isConnect();
}

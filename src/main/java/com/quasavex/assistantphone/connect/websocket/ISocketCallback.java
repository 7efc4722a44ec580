/*
 * Receives connection lifecycle events, errors, and each sent or received text message from a
 * socket implementation; the disconnect and error events carry a message string.
 */
package com.quasavex.assistantphone.connect.websocket;

public interface ISocketCallback {

    /**
     * 連接成功
     */
    void onConnected();

    /**
     * 連接斷開
     */
    void onDisconnect(String eMsg);

    void onReconnect();

    /**
     * 連接失敗
     */
    void onError(String eMsg);

    /**
     * 發送消息
     */
    void onSend(String sMsg);

    /**
     * 接收消息
     */
    void onReceive(String sMsg);
}

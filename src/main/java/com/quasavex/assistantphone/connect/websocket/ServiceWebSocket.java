package com.quasavex.assistantphone.connect.websocket;

import android.os.Handler;
import android.os.Looper;

import app.http.client.DownloadClient;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The service's socket that WebSocketService's binder hands out: it opens the setting's URL on the
 * shared OkHttp client, tells the callback about each event and, until stopped, opens again after
 * the setting's reconnect period when the connection fails.
 */
public class ServiceWebSocket extends WebSocketListener implements IWebSocket {
    public static final int STATUS_CLOSED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_OPEN = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reconnectTask = this::reconnect;
    private volatile int status = STATUS_CLOSED;
    private volatile boolean stopped;
    private ISetting setting;
    private ISocketCallback callback;
    private WebSocket socket;

    @Override
    public int getConnectStatus() {
        return status;
    }

    @Override
    public void setSetting(ISetting setting) {
        this.setting = setting;
    }

    @Override
    public void setSocketCallback(ISocketCallback socketCallback) {
        this.callback = socketCallback;
    }

    @Override
    public void start() {
        stopped = false;
        open();
    }

    private void open() {
        if (DownloadClient.getClient() == null) {
            return;
        }
        status = STATUS_CONNECTING;
        socket = DownloadClient.getClient().newWebSocket(new Request.Builder().url(setting.getConnectUrl()).build(), this);
    }

    @Override
    public void stop() {
        stopped = true;
        handler.removeCallbacks(reconnectTask);
        if (socket != null) {
            socket.close(1000, "active closure.");
            socket = null;
        }
        status = STATUS_CLOSED;
    }

    @Override
    public void reconnect() {
        if (socket != null) {
            socket.cancel();
        }
        callback.onReconnect();
        open();
    }

    @Override
    public boolean send(String text) {
        boolean sent = socket != null && status == STATUS_OPEN && socket.send(text);
        if (sent) {
            callback.onSend(text);
        }
        return sent;
    }

    @Override
    public boolean isConnect() {
        return status == STATUS_OPEN;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        status = STATUS_OPEN;
        callback.onConnected();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        callback.onReceive(text);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        status = STATUS_CLOSED;
        callback.onDisconnect(reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (webSocket != socket) {
            return;
        }
        status = STATUS_CLOSED;
        callback.onError(t.getMessage());
        if (!stopped) {
            handler.postDelayed(reconnectTask, setting.getReconnectPeriod());
        }
    }
}

/*
 * Binds an activity to WebSocketService, takes the socket exposed by its binder, points it at the
 * given host on port 8888, and starts it. create() binds and destroy() stops and unbinds; the
 * socket field is set only once the binding callback arrives. Received messages and disconnect or
 * error events are posted to a main-looper handler, so the subclass's receive() and disconnect()
 * run on the main thread. The other events are only logged.
 */
package com.quasavex.assistantphone.connect.websocket;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;

public abstract class WebSocketHandler {
    private String HMD_HOST;
    private Activity activity;
    /**
     * Null until onServiceConnected delivers the binder, so destroy() checks it before stopping.
     */
    private IWebSocket webSocket;
    private MyServiceConnection conn;

    public WebSocketHandler(Activity activity, String host) {
        HMD_HOST = host;
        this.activity = activity;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Binding is asynchronous: connect() runs later from MyServiceConnection, and BIND_AUTO_CREATE
     * starts the service if it is not already running.
     */
    public void create() {
        Intent intent = new Intent(activity, WebSocketService.class);
        conn = new MyServiceConnection();
        activity.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public void destroy() {
        if (webSocket != null) {
            webSocket.stop();
        }
        // unbindService throws when the connection is not bound, for example on a second
        // destroy(), so the exception is caught and printed instead of propagating.
        if (activity != null && conn != null) {
            try {
                activity.unbindService(conn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Created in the constructor on the main looper and used to move socket callbacks onto the
     * main thread.
     */
    private Handler mHandler;

    /**
     * Called on the main thread with each received text message.
     */
    protected abstract void receive(String message);

    /**
     * Called on the main thread after either a disconnect event or an error event.
     */
    protected abstract void disconnect();

    /**
     * Setting and callback are both assigned before start(), so the socket starts already holding
     * its URL and its listener.
     */
    private void connect() {
        webSocket.setSetting(new ISetting() {
            @Override
            public long getReconnectPeriod() {
                return 5000;
            }

            @Override
            public String getConnectUrl() {
                return "ws://" + HMD_HOST + ":8888";
            }
        });
        webSocket.setSocketCallback(new ISocketCallback() {
            @Override
            public void onConnected() {
                LogUtils.d("onConnected");
            }

            @Override
            public void onDisconnect(String eMsg) {
                LogUtils.d("onDisconnect", eMsg);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        disconnect();
                    }
                });
            }

            @Override
            public void onReconnect() {
                LogUtils.d("onReconnect");
            }

            @Override
            public void onError(String eMsg) {
                LogUtils.e("onError", eMsg);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        disconnect();
                    }
                });
            }

            @Override
            public void onSend(String sMsg) {
                LogUtils.d("onSend", sMsg);
            }

            @Override
            public void onReceive(final String sMsg) {
                LogUtils.d("onReceive", sMsg);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receive(sMsg);
                    }
                });
            }
        });
        webSocket.start();
    }

    /**
     * 负责监听Service
     */
    private class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only when the bound service returns a WebSocketService.ServiceBinder
            // from onBind.
            WebSocketService.ServiceBinder binder = (WebSocketService
                    .ServiceBinder) service;
            webSocket = binder.getWebSocket();
            // This is the only place connect() is called, so nothing is configured or started
            // until the service is bound.
            connect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }
}

// Stand-in for the long-connection (frontier) SDK (the headset/server long connection is not rebuilt here):
// keeps the app's listener and settings; no connection is opened, so the listener hears only what is delivered
// through deliver().
package com.bytedance.common.wschannel;

import android.content.Context;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.model.WsChannelMsg;

public final class WsChannelSdk {
    private static volatile OnMessageReceiveListener sListener;
    private static volatile boolean sReportAppState;
    private static volatile boolean sDelayFinished;

    private WsChannelSdk() {
    }

    public static void init(Context context, OnMessageReceiveListener listener, boolean delay) {
        sListener = listener;
        sDelayFinished = !delay;
    }

    public static void setEnableReportAppState(Context context, boolean enable) {
        sReportAppState = enable;
    }

    /** Ends the start delay asked for in init. */
    public static void finishDelay() {
        sDelayFinished = true;
    }

    /** Hands a message that arrived on the channel to the app's listener. */
    public static void deliver(WsChannelMsg msg) {
        OnMessageReceiveListener listener = sListener;
        if (listener != null && sDelayFinished) {
            listener.onReceiveMsg(msg);
        }
    }

    /** No connection is opened by this stand-in, so no channel is ever connected. */
    public static boolean isWsConnected(int channelId) {
        return false;
    }

    /** Nothing is sent without a connection; false tells the caller the message was not sent. */
    public static boolean sendPayload(WsChannelMsg msg) {
        return isWsConnected(msg.getChannelId());
    }
}

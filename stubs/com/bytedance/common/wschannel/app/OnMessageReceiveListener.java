// Stand-in for the long-connection (frontier) SDK: what a listener of its channel hears.
package com.bytedance.common.wschannel.app;

import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

public interface OnMessageReceiveListener {
    void onReceiveMsg(WsChannelMsg msg);

    void onReceiveConnectEvent(ConnectEvent event, JSONObject data);
}

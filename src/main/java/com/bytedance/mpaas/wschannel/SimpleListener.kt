/*
 * Gives empty default bodies for both the message and connect-event callbacks, so a subclass
 * overrides only the ones it needs and ignores the rest.
 */
package com.bytedance.mpaas.wschannel

import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import org.json.JSONObject

abstract class SimpleListener : OnMessageReceiveListener {
    override fun onReceiveMsg(msg: WsChannelMsg?) {
    }

    override fun onReceiveConnectEvent(event: ConnectEvent, jsonObject: JSONObject?) {
    }
}

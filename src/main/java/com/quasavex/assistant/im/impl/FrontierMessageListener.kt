/*
 * Routes messages arriving on the frontier push channel by their service id. IM-channel messages
 * go to the IM client with their raw payload and encoding. Business messages are decoded as UTF-8
 * JSON into a PushMessage and passed to the notification processor. Messages with any other id are
 * dropped without logging, and connect events are ignored.
 */
package com.quasavex.assistant.im.impl

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.im.core.client.IMClient
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.friend.model.PushMessage
import com.quasavex.assistant.im.notification.INotificationProcessor
import app.ui.util.JsonParser
import app.core2.TestModeManager
import org.json.JSONObject

class FrontierMessageListener : OnMessageReceiveListener {

    override fun onReceiveMsg(wsChannelMsg: WsChannelMsg) {
        val service = wsChannelMsg.service
        // IM长连服务ID: 2, 非BOE环境另有线上ID
        if (service == 2 || service == (if (TestModeManager.updateBoeFlag()) 2 else 20294)) {
            IMClient.inst().onGetWsMsg(
                wsChannelMsg.payloadEncoding,
                wsChannelMsg.payload,
                null
            )
        } else if (wsChannelMsg.service == IM_BUSSINESS_SERVICE_ID) {
            String(wsChannelMsg.payload, Charsets.UTF_8).let {
                Logger.d(TAG, "Receive im business msg, $it")
                // A payload that cannot be parsed into a PushMessage gives null here. It is then
                // only logged with the message's logId and never reaches the processor.
                val notification = JsonParser.parseJson(it, PushMessage::class.java)
                if (notification != null) {
                    ServiceManager.getService(INotificationProcessor::class.java)
                        .onReceive(notification, "processBussinessMsgNotification")
                } else {
                    Logger.w(TAG, "frontier message is null, logId = ${wsChannelMsg.logId}")
                }
            }
        }
    }

    override fun onReceiveConnectEvent(event: ConnectEvent?, data: JSONObject?) {

    }

    companion object {
        // IM业务消息
        private const val IM_BUSSINESS_SERVICE_ID = 4
        private const val TAG = "IImCoreService"
    }
}

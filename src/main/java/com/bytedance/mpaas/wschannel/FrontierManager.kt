package com.bytedance.mpaas.wschannel

import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's frontier (long connection) hub: the channel SDK's one listener, handing each message
 * and connection event on to every registered push listener.
 */
class FrontierManager private constructor() : OnMessageReceiveListener {
    private val listeners = CopyOnWriteArrayList<OnMessageReceiveListener>()

    /** What the channel was last registered with: environment, app, device and request headers. */
    var channelParams: Map<String, Any?> = emptyMap()
        private set

    fun registerFrontierPush(listener: OnMessageReceiveListener) {
        listeners.addIfAbsent(listener)
    }

    fun unRegisterFrontierPush(listener: OnMessageReceiveListener) {
        listeners.remove(listener)
    }

    fun registerChannel(
        isBoe: Boolean,
        aid: String,
        deviceId: String,
        installId: String,
        versionCode: Int,
        headers: Map<String, String>?,
        reportDeviceKeyNow: Boolean
    ) {
        channelParams = mapOf(
            "boe" to isBoe, "aid" to aid, "device_id" to deviceId, "install_id" to installId,
            "version_code" to versionCode, "headers" to headers, "report_device_key" to reportDeviceKeyNow
        )
    }

    override fun onReceiveMsg(msg: WsChannelMsg) {
        listeners.forEach { it.onReceiveMsg(msg) }
    }

    override fun onReceiveConnectEvent(event: ConnectEvent, data: JSONObject?) {
        listeners.forEach { it.onReceiveConnectEvent(event, data) }
    }

    companion object {
        private val instance = FrontierManager()

        @JvmStatic
        fun inst(): FrontierManager = instance
    }
}

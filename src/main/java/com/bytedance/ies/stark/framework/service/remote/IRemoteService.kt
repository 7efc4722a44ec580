package com.bytedance.ies.stark.framework.service.remote

import android.view.View
import com.bytedance.ies.stark.framework.service.IAutoService
import org.json.JSONObject

/**
 * Declares the remote connection service. It covers connecting and disconnecting, joining and
 * leaving a room, and sending typed data or messages. It also adds handlers and listeners keyed by
 * a type string, globally or per instance View. A separate group serves the debug router, with its
 * own info map, schema-based connect, server URL, state listeners and connection check. sendData
 * and sendMessage return a Boolean to the caller, while the instance and global send methods
 * return nothing.
 */
interface IRemoteService : IAutoService {

    fun getAppInfo(): AppInfo?

    fun getServerUrl(): String?

    fun connect()

    fun connected(): Boolean

    fun disconnect()

    fun leaveRoom()

    fun joinRoom()

    fun isRoomEmpty(): Boolean

    fun addMessageHandler(handler: IRemoteMessageHandler)

    fun sendData(type: String, data: JSONObject): Boolean

    fun sendMessage(type: String, param: Any?): Boolean

    fun addMessageListener(type: String, listener: IRemoteMessageListener)

    fun removeMessageListener(type: String, listener: IRemoteMessageListener)

    fun sendInstanceMessage(type: String, data: JSONObject, instance: View?)

    fun sendInstanceMessage(type: String, data: String, instance: View?)

    fun sendGlobalMessage(type: String, data: JSONObject)

    fun subscribeInstanceMessage(instance: View, type: String, listener: IRemoteMessageListener)

    fun unsubscribeInstanceMessage(instance: View, type: String, listener: IRemoteMessageListener)

    /**
     * Unlike unsubscribeInstanceMessage, this takes no listener argument, only the view and the
     * type.
     */
    fun unsubscribeInstanceMessages(instance: View, type: String)

    fun setDebugRouterInfo(info: Map<String, String>)

    fun connectDebugRouter(schema: String): Boolean

    fun getDebugRouterServerUrl(): String

    fun addDebugRouterStateListener(listener: IRemoteMessageListener)

    fun removeDebugRouterStateListener(listener: IRemoteMessageListener)

    fun debugRouterConnected(): Boolean

}

package com.bytedance.ies.stark.framework.service.remote

import org.json.JSONObject

/**
 * Declares a handler tagged with a messageType that takes a JSONObject message and a Callback.
 */
interface IRemoteMessageHandler {

    val messageType: String

    fun handleMessage(message: JSONObject, callback: Callback)

}

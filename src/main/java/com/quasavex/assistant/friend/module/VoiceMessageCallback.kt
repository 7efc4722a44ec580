/*
 * Splits voice playback into two signals. The first event resolves the promise with true, and the
 * second sends VoiceMessageEndOfPlaybackNotifi with the message uuid under the key messageId.
 */
package com.quasavex.assistant.friend.module

import app.chat.listener.StringPairListener
import app.shared.react.utils.resolveSuccess
import app.shared.react.utils.sendEventWithData
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise

class VoiceMessageCallback(
    private val promise: Promise,
    private val module: RNFriendModule
) : StringPairListener {

    override fun onFirstEvent(conversationId: String, msgUuid: String) {
        promise.resolveSuccess(true)
    }

    override fun onSecondEvent(conversationId: String, msgUuid: String) {
        val params = Arguments.createMap()
        params.putString("messageId", msgUuid)
        // The event goes through the module's reactContext, so JS listeners for this event name
        // receive it separately from the promise.
        module.reactContext.sendEventWithData("VoiceMessageEndOfPlaybackNotifi", params)
    }
}

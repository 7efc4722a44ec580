/*
 * Connects an audio send to React Native. onMessage resolves the promise with the message's uuid,
 * and each status update asks the module to refresh the conversation's list.
 */
package com.quasavex.assistant.friend.module

import app.chat.listener.MessageListener
import app.shared.react.utils.resolveSuccess
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.model.Message
import com.facebook.react.bridge.Promise

class SendAudioMessageCallback(
    private val promise: Promise,
    private val module: RNFriendModule,
    private val conversationId: String
) : MessageListener {

    override fun onMessage(message: Message?) {
        // A null message gives an empty uuid string.
        promise.resolveSuccess(message?.uuid ?: "")
    }

    override fun onMessageUpdate(message: Message?, success: Boolean) {
        Logger.i("RNFriendModule", "sendAudioMessage success:$success")
        module.notifySendNewMessageListUpdate(conversationId)
    }
}

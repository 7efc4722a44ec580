/*
 * Sends a text message. The listener gets the new message through onMessage, then onMessageUpdate
 * with false when addMessage reports failure, in which case the send is skipped, or with the
 * boolean from sendMessage.
 */
package com.quasavex.assistant.im.impl

import app.chat.listener.MessageListener
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.proto.MessageType
import kotlinx.coroutines.CoroutineScope

class SendTextMessageAction(
    private val conversation: Conversation,
    private val text: String,
    private val callback: MessageListener,
    private val impl: MessageServiceImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The text is used unchanged as the content, and an empty string is not rejected here.
        val msg = Message.Builder().conversation(conversation).msgType(MessageType.MESSAGE_TYPE_TEXT.value).content(text).build()
        callback.onMessage(msg)
        if (!impl.addMessage(msg)) {
            callback.onMessageUpdate(msg, false)
            return
        }
        val sendResult = impl.sendMessage(msg)
        callback.onMessageUpdate(msg, sendResult)
    }
}

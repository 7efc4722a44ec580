/*
 * Sends a profile card as a legacy user-card message whose content is the card serialized to JSON
 * with Gson. The listener sees the message through onMessage, then gets onMessageUpdate with false
 * if addMessage fails, or with the result of sendMessage.
 */
package com.quasavex.assistant.im.impl

import app.chat.listener.MessageListener
import app.ui.util.JsonParser
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.proto.MessageType
import com.quasavex.assistant.im.model.ProfileCard
import kotlinx.coroutines.CoroutineScope

class SendProfileCardAction(
    private val conversation: Conversation,
    private val profileCard: ProfileCard,
    private val callback: MessageListener,
    private val impl: MessageServiceImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Serialization failures fall back to empty content
        val content = try {
            JsonParser.gson.toJson(profileCard)
        } catch (e: Throwable) {
            // A failed serialization does not stop the action, so a card message with empty
            // content is still stored and sent.
            e.printStackTrace()
            ""
        }
        val msg = Message.Builder().conversation(conversation).msgType(MessageType.LEGACY_MESSAGE_TYPE_USER_CARD.value).content(content).build()
        callback.onMessage(msg)
        if (!impl.addMessage(msg)) {
            callback.onMessageUpdate(msg, false)
            return
        }
        val sendResult = impl.sendMessage(msg)
        callback.onMessageUpdate(msg, sendResult)
    }
}

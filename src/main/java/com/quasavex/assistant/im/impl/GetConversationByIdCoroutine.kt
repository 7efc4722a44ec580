/*
 * Fetches a conversation by id through the IM SDK's asynchronous getConversation, converts it to a
 * PicoConversation and passes it to a ConversationCallback. The SDK callback is bridged into a
 * suspension, so the listener is called from the coroutine after the SDK responds.
 */
package com.quasavex.assistant.im.impl

import app.chat.listener.ConversationCallback
import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationListModel
import com.bytedance.im.core.model.IMError
import com.quasavex.assistant.im.model.PicoConversation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import app.utils.toPicoConversation

class GetConversationByIdCoroutine(
    private val callback: ConversationCallback,
    private val conversationId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val conversation = suspendCancellableCoroutine<PicoConversation?> { continuation ->
            ConversationListModel.inst().getConversation(
                conversationId,
                object : IRequestListener<Conversation?> {
                    override fun onSuccess(conversation: Conversation?) {
                        // A success that carries a null conversation and a failure both yield
                        // null, so the callback cannot tell them apart.
                        if (continuation.isActive) continuation.resume(conversation?.toPicoConversation())
                    }

                    override fun onFailure(error: IMError?) {
                        if (continuation.isActive) continuation.resume(null)
                    }
                })
        }
        // Skipped if the coroutine is cancelled while suspended, because the suspension then
        // throws CancellationException.
        callback.onConversation(conversation)
    }
}

/*
 * Deletes one conversation by id by turning the IM SDK's callback-based deleteConversation into a
 * suspending call, then reports the id and a success flag to the listener once the SDK has
 * answered.
 */
package com.quasavex.assistant.im.impl

import app.chat.listener.StringBooleanListener
import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.model.ConversationListModel
import com.bytedance.im.core.model.IMError
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class DeleteConversationByIdCoroutine(
    private val callback: StringBooleanListener,
    private val conversationId: String,

    ) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the SDK calls back: success becomes true, any failure becomes false, and
        // the IMError details are dropped.
        val success = suspendCancellableCoroutine<Boolean> { continuation ->
            ConversationListModel.inst().deleteConversation(conversationId, object : IRequestListener<String?> {
                override fun onSuccess(result: String?) {
                    // The isActive guard makes a late or repeated SDK callback do nothing once the
                    // continuation has been resumed or cancelled.
                    if (continuation.isActive) continuation.resume(true)
                }

                override fun onFailure(error: IMError?) {
                    if (continuation.isActive) continuation.resume(false)
                }
            })
        }
        // Reached only if the coroutine was not cancelled while waiting, and the listener gets the
        // requested id even when the delete failed.
        callback.onResult(conversationId, success)
    }
}

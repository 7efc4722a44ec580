/*
 * Deletes the conversation that belongs to an account: it first finds the conversation on the IO
 * dispatcher through FindConversationByAccountIdCoroutine, then passes that conversation's id and
 * the same callback to the service's deleteConversationById.
 */
package com.quasavex.assistant.im.impl

import app.chat.listener.StringBooleanListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class DeleteConversationByAccountIdCoroutine(
    private val callback: StringBooleanListener,
    private val service: ConversationServiceImpl,
    private val accountId: String,

) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 查找会话
        val conversation = withContext(Dispatchers.IO, FindConversationByAccountIdCoroutine(accountId))

        // When no conversation matches, the callback gets an empty id and false, and the service
        // is never asked to delete anything.
        if (conversation == null) {
            callback.onResult("", false)
            return
        }

        val conversationId = conversation.conversationId
        service.deleteConversationById(conversationId, callback)
    }
}

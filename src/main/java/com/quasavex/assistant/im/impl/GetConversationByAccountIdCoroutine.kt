/*
 * Looks up the local conversation for an account and hands it to a ConversationCallback as a
 * PicoConversation. It repeats the uid-matching search from FindConversationByAccountIdCoroutine
 * inline, but does the conversion inside the IO block, so only the finished result comes back to
 * the caller's context.
 */
package com.quasavex.assistant.im.impl

import app.chat.listener.ConversationCallback
import com.bytedance.im.core.model.ConversationListModel
import com.bytedance.im.core.model.ConversationModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.utils.toPicoConversation

class GetConversationByAccountIdCoroutine(
    private val callback: ConversationCallback,
    private val accountId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Lookup and conversion run in the Dispatchers.IO context, while the callback fires back in the
        // caller's context.
        val conversation = withContext(Dispatchers.IO) {
            // 1. 查本地全量会话
            val conversations = ConversationListModel.inst().allConversationSyncNoSort
            // 2. 查找会话是否包括accountId
            val conversation = conversations.find { uid -> ConversationModel.getUidFromConversationId(uid.conversationId).toString() == accountId }
            // 3. 转换并返回
            conversation?.toPicoConversation()
        }
        // The callback receives null when no conversation's uid matches accountId, so receivers
        // must handle a missing conversation.
        callback.onConversation(conversation)
    }
}

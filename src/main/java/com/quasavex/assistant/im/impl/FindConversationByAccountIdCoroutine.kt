/*
 * Finds the locally stored IM conversation whose id carries the given account's uid, or returns
 * null when none matches; the delete-by-account flow uses it as its lookup step.
 */
package com.quasavex.assistant.im.impl

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationListModel
import com.bytedance.im.core.model.ConversationModel
import kotlinx.coroutines.CoroutineScope

class FindConversationByAccountIdCoroutine(
    private val accountId: String
) : suspend (CoroutineScope) -> Conversation? {
    override suspend fun invoke(scope: CoroutineScope): Conversation? {
        val allConversations = ConversationListModel.inst().getAllConversationSyncNoSort()
        // The uid parsed from each conversation id is compared as a string, and the first match in
        // the unsorted list wins.
        return allConversations.find { uid ->
            ConversationModel.getUidFromConversationId(uid.conversationId).toString() == accountId
        }
    }
}

/*
 * Returns the first message, in list order, whose uuid equals msgUuid in the collector mapped to
 * conversationId. It returns null when the conversation, its message list or a match is absent.
 */
package com.quasavex.assistant.im.impl

import com.bytedance.im.core.model.Message
import kotlinx.coroutines.CoroutineScope

class FindMessageByUuidCoroutine(
    private val messageService: MessageServiceImpl,
    private val conversationId: String,
    private val msgUuid: String
) : suspend (CoroutineScope) -> Message? {
    override suspend fun invoke(scope: CoroutineScope): Message? {
        return messageService.msgCollectorMap[conversationId]?.messageList?.firstOrNull { it.uuid == msgUuid }
    }
}

/*
 * Looks up a message by uuid among the messages a conversation's MessageCollector already holds,
 * without loading anything.
 */
package com.quasavex.assistant.im.impl

import com.bytedance.im.core.model.Message
import kotlinx.coroutines.CoroutineScope

/**
 * 在会话已缓存的消息中按uuid查找消息
 */
class FindMessageByUuid(
    private val impl: MessageServiceImpl,
    private val conversationId: String,
    private val msgUuid: String
) : suspend (CoroutineScope) -> Message? {
    override suspend fun invoke(scope: CoroutineScope): Message? {
        // A conversation with no registered collector yields null, and so does a uuid that is not
        // in its list.
        val messageCollector = impl.msgCollectorMap[conversationId] ?: return null
        return messageCollector.messageList.firstOrNull {
            it.uuid == msgUuid
        }
    }
}

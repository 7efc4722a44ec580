/*
 * Reports whether the given map has any entries; an empty map gives false.
 */
package com.quasavex.assistant.im.impl

class HasConversationsCoroutine : suspend (Map<*, *>) -> Boolean {
    override suspend fun invoke(uidVsConversationCoreInfo: Map<*, *>): Boolean {
        return uidVsConversationCoreInfo.isNotEmpty()
    }
}

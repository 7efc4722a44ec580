/*
 * Publishes a prepared conversation list to the service's allConversations holder, and when some
 * account ids are not cached, asks the friend service to sync and cache them.
 */
package com.quasavex.assistant.im.impl

import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistant.im.model.PicoConversation
import kotlinx.coroutines.CoroutineScope

class DispatchConversationsCoroutine(
    private val service: ConversationServiceImpl,
    private val picoConversations: List<PicoConversation>,
    private val notCachedIds: List<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.allConversations.setValue(picoConversations)
        // An empty id list skips the friend-service request entirely.
        if (notCachedIds.isNotEmpty()) {
            ServiceManager.getService(IFriendService::class.java).submitSyncAndCacheAccountIds(notCachedIds)
        }
    }
}

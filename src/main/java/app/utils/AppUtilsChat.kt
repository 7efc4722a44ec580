package app.utils

import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationModel
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistant.im.model.PicoConversation

/** The chat list's view of a conversation: its last message text, unread count and, when cached, the peer's profile. */
fun Conversation.toPicoConversation(): PicoConversation {
    val peer = ConversationModel.getUidFromConversationId(conversationId).toString()
    val extra = mutableMapOf<String, Any>()
    ServiceManager.getService(IFriendService::class.java)?.getProfileFromCache(peer)?.let {
        extra[PicoConversation.EXT_PROFILE] = it
    }
    return PicoConversation(this, lastMessage?.content, unreadCount, extra)
}

/*
 * Turns a conversation lookup result into a MessageList route uri and passes it to a UriCallback.
 * The conversation's chat profile decides how much detail the route carries. A missing
 * conversation yields an empty uri instead of a route.
 */
package app.route.rn

import app.chat.listener.ConversationListener
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistant.im.model.PicoConversation

class MessageListRouteCallback(
    private val listener: UriCallback,
    private val sourcePage: String,
    private val pushId: String?,
    private val categoryName: String
) : ConversationListener {

    override fun onConversation(conversation: PicoConversation?) {
        if (conversation == null) {
            // An empty string is the only failure signal, and ResumeUriCallback hands it back
            // unchanged as the suspend result.
            listener.onUri("")
            return
        }
        val profile = conversation.chatProfile
        // A null pushId is sent as an empty string, while conversationIndex stays 1 and
        // clearStackExceptHome stays true for every call.
        val params = if (profile != null) {
            mapOf(
                "enterFrom" to sourcePage,
                "accountId" to profile.accountId,
                "avatarUrl" to profile.avatar,
                "userOnline" to profile.status,
                "conversationName" to profile.obtainDisplayName(),
                "conversationId" to conversation.conversation.conversationId,
                "chatterId" to profile.accountId,
                "unreadMsgNum" to conversation.conversation.unreadCount,
                "conversationIndex" to 1,
                "clearStackExceptHome" to true,
                "pushId" to pushId.orEmpty(),
                "categoryName" to categoryName
            )
        } else {
            // Without a profile the route is still built, carrying only the conversation id.
            Logger.e("RNRoutePath", "profile is null,${conversation.conversation.conversationId}")
            mapOf(
                "conversationId" to conversation.conversation.conversationId
            )
        }
        listener.onUri(RNRoutePath.buildRnUri("MessageList", params))
    }

}

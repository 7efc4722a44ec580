/*
 * Listener receiving a conversation that may be null, as MessageListRouteCallback handles.
 */
package app.chat.listener

import com.quasavex.assistant.im.model.PicoConversation

interface ConversationListener {

    fun onConversation(conversation: PicoConversation?)

}

/*
 * Callback that hands over a conversation, which may be null.
 */
package app.chat.listener

import com.quasavex.assistant.im.model.PicoConversation

interface ConversationCallback {

    fun onConversation(conversation: PicoConversation?)

}

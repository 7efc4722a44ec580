/*
 * Listener for new messages and for message updates flagged as online or not.
 */
package app.chat.listener

import com.bytedance.im.core.model.Message

interface MessageListener {

    fun onMessage(message: Message?)

    fun onMessageUpdate(message: Message?, online: Boolean)

}

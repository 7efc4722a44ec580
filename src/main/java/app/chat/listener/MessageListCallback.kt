/*
 * Callback delivering a possibly null message list with its action and a nullable more-flag.
 */
package app.chat.listener

import com.bytedance.im.core.model.Message
import im.action.MessageAction

interface MessageListCallback {

    fun onMessages(messages: List<Message>?, action: MessageAction, hasMore: Boolean?)

}

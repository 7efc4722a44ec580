/*
 * Follows a resent message. onMessage resolves the promise with the message's uuid, and each later
 * status update refreshes the chat by replaying the conversation's full message list through the
 * module's current list callback.
 */
package com.quasavex.assistant.friend.module

import app.shared.react.utils.resolveSuccess
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.model.Message
import com.facebook.react.bridge.Promise
import im.action.MessageAction
import app.chat.listener.MessageListener

class ResendMessageCallback(
    private val promise: Promise,
    private val module: RNFriendModule,
    private val conversationId: String
) : MessageListener {

    override fun onMessage(message: Message?) {
        // A null message resolves with an empty uuid string instead of an error.
        promise.resolveSuccess(message?.uuid ?: "")
    }

    override fun onMessageUpdate(message: Message?, success: Boolean) {
        Logger.i(
            "RNFriendModule",
            "resendMessage msgStatus:${message?.msgStatus} isSuccess:$success"
        )
        module.curChatMessageListCallback.onMessages(
            module.messageService.getAllMessageList(conversationId),
            MessageAction.NEW,
            false
        )
    }
}

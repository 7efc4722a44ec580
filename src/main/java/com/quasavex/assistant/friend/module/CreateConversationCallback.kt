/*
 * Turns the result of creating a conversation into a React Native promise outcome. A non-null
 * conversation resolves as success with its readable map, while null goes through resolvePromise
 * with code -1 and a failure message.
 */
package com.quasavex.assistant.friend.module

import app.chat.listener.ConversationListener
import app.utils.conversationToReadableMap
import app.shared.react.utils.resolvePromise
import app.shared.react.utils.resolveSuccess
import com.bytedance.android.standard.tools.logging.Logger
import com.facebook.react.bridge.Promise
import com.quasavex.assistant.im.model.PicoConversation

class CreateConversationCallback(private val promise: Promise) : ConversationListener {
    override fun onConversation(conversation: PicoConversation?) {
        if (conversation != null) {
            promise.resolveSuccess(conversationToReadableMap(conversation))
            Logger.i("RNFriendModule", "createConversationByUid onCreate success.")
        } else {
            Logger.e("RNFriendModule", "createConversationByUid onCreate failed.")
            // A null conversation is the only failure case, and the promise is still settled so
            // the JS caller gets an answer.
            promise.resolvePromise(-1, false, "create conversation failed")
        }
    }
}

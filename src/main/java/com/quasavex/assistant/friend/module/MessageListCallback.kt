/*
 * Forwards message-list updates to React Native and shares state with RNFriendModule. For
 * LOAD_OLDER results it settles and then clears the module's pending loadOlderPromise. For every
 * reason it also pushes the whole list as a MessageListDidUpdate event.
 */
package com.quasavex.assistant.friend.module

import im.action.MessageAction
import app.chat.listener.MessageListCallback as MessageListListener
import app.shared.react.utils.messageToReadableMap
import app.shared.react.utils.resolveError
import app.shared.react.utils.resolveSuccess
import app.shared.react.utils.sendEventWithData
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.model.Message
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

class MessageListCallback(private val module: RNFriendModule) : MessageListListener {

    override fun onMessages(messages: List<Message>?, reason: MessageAction, b: Boolean?) {
        Logger.i("RNFriendModule", "onGetMessage messages:${messages?.size} reason:$reason")
        if (reason == MessageAction.LOAD_OLDER) {
            // Only b == true counts as success, and false or null settles the promise through
            // resolveError with -1. On success the module's oldCount is paired with this batch's
            // size, so oldCount 20 and 15 messages give oldCount 20, newCount 15.
            if (b == true) {
                val map: WritableMap = Arguments.createMap().apply {
                    putInt("oldCount", module.oldCount)
                    putInt("newCount", messages?.size ?: 0)
                }
                module.loadOlderPromise?.resolveSuccess(map)
            } else {
                module.loadOlderPromise?.resolveError(-1, "get older message failed")
            }
            // Clearing the pending promise means a later LOAD_OLDER call finds null and does not
            // settle this promise a second time.
            module.loadOlderPromise = null
        }
        val list = messages?.toList()
        val messageArray = Arguments.createArray()
        list?.forEach {
            messageArray.pushMap(it.messageToReadableMap())
        }
        val data: WritableMap = Arguments.createMap().apply {
            putArray("list", messageArray)
            putInt("reason", reason.code)
        }
        module.reactContext.sendEventWithData("MessageListDidUpdate", data)
    }
}

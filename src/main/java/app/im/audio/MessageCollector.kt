/*
 * Watches one conversation's MessageModel and turns its observer events into MessageAction
 * notifications for registered MessageListCallbacks. Construction registers the observer and then
 * starts loading the message list. Each notification reads the model's current list, copies the
 * callback set under its lock and calls every callback outside the lock. Adding a callback pushes
 * INIT with the current list right away. Removing the last callback stops and unregisters the
 * model, and nothing in this class restarts it.
 */
package app.im.audio

import app.chat.listener.MessageListCallback
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.model.IMessageObserver
import com.bytedance.im.core.model.LocalPropertyItem
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageModel
import com.bytedance.im.core.model.ModifyMsgPropertyMsg
import com.bytedance.im.core.model.ReceiveMsgExtra
import com.bytedance.im.core.model.SendMsgMetrics
import im.action.MessageAction

class MessageCollector(conversationId: String) {
    internal val messageModel = MessageModel(conversationId, true)
    /**
     * A set, so registering the same callback twice keeps one entry. Every access to it is
     * synchronized on the set itself.
     */
    private val callbacks = mutableSetOf<MessageListCallback>()
    /**
     * Reads the model's list on every access rather than caching it.
     */
    val messageList: MutableList<Message>
        get() {
            return messageModel.messageListSync
        }

    init {
        // The observer is registered before initMessageList, so callbacks fired by the initial
        // load are not missed.
        messageModel.register(object : IMessageObserver {
            override fun onDelMessage(message: Message?) {
                Logger.i("MessageCollector", "onDelMessage message:$message")
                // A deletion is the only event reported as DELETE_MESSAGE; recall and clear map to
                // OTHER.
                notifyListeners(MessageAction.DELETE_MESSAGE)
            }

            override fun onRecallMessage(message: Message?) {
                Logger.i("MessageCollector", "onRecallMessage message:$message")
                notifyListeners(MessageAction.OTHER)
            }

            override fun onClearMessage(conversationId: String?, needNotify: Boolean) {
                Logger.i("MessageCollector", "onClearMessage conversationId:$conversationId needNotify:$needNotify")
                notifyListeners(MessageAction.OTHER)
            }

            override fun onLoadOlder(messages: MutableList<Message>?, success: Boolean) {
                Logger.i(
                    "MessageCollector",
                    "onLoadOlder list size:${messages?.size} success:$success"
                )
                // Only this event forwards success as the third argument, so a failed older-page
                // load reaches callbacks as false.
                notifyListeners(MessageAction.LOAD_OLDER, success)
            }

            override fun onLoadNewer(messages: MutableList<Message>?, success: Boolean) {
                Logger.i(
                    "MessageCollector",
                    "onLoadNewer list size:${messages?.size} success:$success"
                )
                // Success is not forwarded here; callbacks get the default false.
                notifyListeners(MessageAction.LOAD_NEWER)
            }

            // Property changes, async send responses and updates are only logged. Listeners see
            // their effect only with the next notification from another event.
            override fun onSendModifyPropertyMsg(statusCode: Int, modifyMsgPropertyMsg: ModifyMsgPropertyMsg?) {
                Logger.i("MessageCollector", "onSendModifyPropertyMsg statusCode:$statusCode modifyMsgPropertyMsg:$modifyMsgPropertyMsg")
            }

            override fun onGetModifyPropertyMsg(
                message: Message?,
                oldProperty: Map<String, List<LocalPropertyItem>>?,
                newProperty: Map<String, List<LocalPropertyItem>>?
            ) {
                Logger.i("MessageCollector", "onGetModifyPropertyMsg oldProperty:$oldProperty newProperty:$newProperty")
            }

            override fun onSendMessage(statusCode: Int, message: Message?, metrics: SendMsgMetrics?) {
                Logger.i("MessageCollector", "onSendMessage statusCode:$statusCode msg:${message?.uuid} status:${message?.msgStatus}")
                notifyListeners(MessageAction.OTHER)
            }

            override fun onSendMessageAsyncResp(message: Message?, hasChanged: Boolean) {
                Logger.i("MessageCollector", "onSendMessageAsyncResp msg:${message?.uuid} hasChanged:$hasChanged")
            }

            override fun onAddMessage(statusCode: Int, message: Message?) {
                Logger.i(
                    "MessageCollector",
                    "onAddMessage statusCode:$statusCode msg:${message?.uuid} status:${message?.msgStatus}"
                )
                // A message whose msgStatus equals 3 is reported as OTHER; any other status, or a
                // null message, is reported as NEW.
                if (message?.msgStatus == 3) {
                    notifyListeners(MessageAction.OTHER)
                } else {
                    notifyListeners(MessageAction.NEW)
                }
            }

            override fun onQueryMessage(messages: MutableList<Message>?, direction: Int, from: String?) {
                Logger.i(
                    "MessageCollector",
                    "onQueryMessage list:${messages?.size} direction:$direction from:$from"
                )
                // Query results are treated as the initial list load.
                notifyListeners(MessageAction.INIT)
            }

            override fun onGetMessage(messages: MutableList<Message>?, msgSource: Int, extra: ReceiveMsgExtra) {
                Logger.i(
                    "MessageCollector",
                    "onGetMessage list:${messages?.size} msgSource:$msgSource extra:$extra"
                )
                // Incoming messages are reported as NEW whatever their source.
                notifyListeners(MessageAction.NEW)
            }

            override fun onUpdateMessage(
                messages: MutableList<Message>?,
                properties: Map<String, Map<String, String>>?,
                reason: Int
            ) {
                Logger.d(
                    "MessageCollector",
                    "onUpdateMessage."
                )
            }
        })
        messageModel.initMessageList()
    }

    /**
     * The INIT notification goes to every registered callback, not just the new one, each
     * receiving the current list.
     */
    fun addCallback(callback: MessageListCallback) {
        synchronized(callbacks) {
            callbacks.add(callback)
        }
        notifyListeners(MessageAction.INIT)
    }

    /**
     * Returns true when the set is empty after removal. For example, removing the only callback
     * stops the model and returns true. Calling it again with any callback finds the set still
     * empty and stops and unregisters the model again.
     */
    fun removeCallback(callback: MessageListCallback): Boolean {
        synchronized(callbacks) {
            callbacks.remove(callback)
            if (callbacks.isEmpty()) {
                Logger.i("MessageCollector", "release")
                messageModel.stop()
                messageModel.unregister()
                return true
            }
        }
        return false
    }

    /**
     * The list is read before the callbacks are copied, and all callbacks receive that same list
     * object. Iterating a copy outside the lock lets a callback add or remove callbacks without a
     * concurrent-modification error and without holding the lock during calls.
     */
    private fun notifyListeners(changeReason: MessageAction, hasMoreMessage: Boolean? = false) {
        val latestMsgList = messageModel.getMessageListSync()
        val listenersToNotify = synchronized(callbacks) {
            callbacks.toList()
        }
        listenersToNotify.forEach { it.onMessages(latestMsgList, changeReason, hasMoreMessage) }
        Logger.i(
            "MessageCollector",
            "latestMsgList size:${latestMsgList.size} changeReason:$changeReason"
        )
    }

}

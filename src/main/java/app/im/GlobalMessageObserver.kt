/*
 * Forwards IM messages that other users send to the notification processor. Of all the
 * IMessageObserver callbacks, only onGetMessage does any work. When a batch arrives from source 0,
 * it drops messages from the current user and system-type messages, then passes each remaining one
 * to the INotificationProcessor service. Every other callback is an empty implementation. The two
 * filters are stateless singletons, applied lazily one after the other.
 */
package app.im

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.client.IMClient
import com.bytedance.im.core.model.IMessageObserver
import com.bytedance.im.core.model.LocalPropertyItem
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.ModifyMsgPropertyMsg
import com.bytedance.im.core.model.ReceiveMsgExtra
import com.bytedance.im.core.model.SendMsgMetrics
import com.bytedance.im.core.proto.MessageType
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.im.notification.INotificationProcessor

object GlobalMessageObserver : IMessageObserver {

    override fun onGetMessage(msgList: MutableList<Message>?, from: Int, extra: ReceiveMsgExtra) {
        Logger.i("GlobalMessageObserver", "onGetMessage from source $from size:${msgList?.size} $extra")
        // Batches from any source other than 0 are logged and then ignored.
        if (from != 0) return
        // A null or empty list stops here. The sequence is lazy, so each message passes the self
        // filter, then the system filter, and is delivered before the next one is examined. The
        // processor service is looked up again for each delivered message.
        msgList?.takeIf { it.isNotEmpty() }
            ?.asSequence()
            ?.filter(NotSelfMessageFilter)
            ?.filter(NonSystemMessageFilter)
            ?.forEach { msg ->
            ServiceManager.getService(INotificationProcessor::class.java).onReceive(msg)
        }
    }

    override fun onAddMessage(flag: Int, msg: Message?) {
        // do nothing
    }

    override fun onSendMessage(flag: Int, msg: Message?, metrics: SendMsgMetrics?) {
        // do nothing
    }

    override fun onSendMessageAsyncResp(msg: Message?, isFromCache: Boolean) {
        // do nothing
    }

    override fun onRecallMessage(msg: Message?) {
        // do nothing
    }

    override fun onDelMessage(msg: Message?) {
        // do nothing
    }

    override fun onClearMessage(conversationId: String?, isRemoteClear: Boolean) {
        //do nothing
    }

    override fun onLoadOlder(msgList: MutableList<Message>?, hasMore: Boolean) {
        //do nothing
    }

    override fun onLoadNewer(msgList: MutableList<Message>?, hasMore: Boolean) {
        //do nothing
    }

    override fun onQueryMessage(msgList: MutableList<Message>?, from: Int, conversationId: String?) {
        //do nothing
    }

    override fun onUpdateMessage(
        updateMsgList: MutableList<Message>?,
        updateReasons: MutableMap<String, MutableMap<String, String>>?,
        from: Int
    ) {
        //do nothing
    }

    override fun onGetModifyPropertyMsg(
        newMsg: Message?,
        add: Map<String, List<LocalPropertyItem>>?,
        remove: Map<String, List<LocalPropertyItem>>?
    ) {
        //do nothing
    }

    override fun onSendModifyPropertyMsg(flag: Int, msg: ModifyMsgPropertyMsg?) {
        //do nothing
    }

    /**
     * Keeps a message only if its sender differs from the uid that the IM client bridge reports at
     * the time of the call.
     */
    private object NotSelfMessageFilter : (Message) -> Boolean {
        override fun invoke(it: Message): Boolean {
            return it.sender != IMClient.inst().bridge.uid
        }
    }

    private object NonSystemMessageFilter : (Message) -> Boolean {
        override fun invoke(it: Message): Boolean {
            // Drops only messages whose type equals the system message type value; every other
            // type passes.
            return it.msgType != MessageType.MESSAGE_TYPE_SYSTEM.value
        }
    }

}

/*
 * When a conversation arrives, sends a fixed local audio file with fixed text to it through
 * IMessageService. It shows a toast on the fragment when the service reports an update to the
 * sender's own message.
 */
package app.chat

import android.widget.Toast
import app.chat.listener.ConversationCallback
import app.chat.listener.MessageListener
import com.bytedance.im.core.model.Message
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.FriendTestFragment
import com.quasavex.assistant.im.model.PicoConversation
import com.quasavex.assistant.im.service.IMessageService

class AudioSender(private val fragment: FriendTestFragment) : ConversationCallback {
    override fun onConversation(conversation: PicoConversation?) {
        // A null conversation sends nothing.
        conversation?.let {
            val audioMessageService = ServiceManager.getService(IMessageService::class.java)
            audioMessageService.sendAudioMessage(
                conversation.conversation.conversationId,
                "/sdcard/Movies/rec_3e487d18-c614-4fa2-b96f-2cb1f12404eb.wav",
                "哈哈哈哈哈哈哈哈",
                SendCallback(fragment)
            )
        }
    }

    class SendCallback(private val fragment: FriendTestFragment) : MessageListener {
        /**
         * New messages are ignored; only updates to messages are acted on.
         */
        override fun onMessage(message: Message?) {
        }

        override fun onMessageUpdate(message: Message?, isSelfMsg: Boolean) {
            // Updates to other users' messages show no toast.
            if (isSelfMsg) {
                // Nothing is shown if the fragment is no longer attached when the update
                // arrives.
                val context = fragment.context ?: return
                Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show()
            }
        }
    }

}

/*
 * Test screen for instant messaging. On creation it initializes and logs in; the view then wires
 * buttons to click listeners and sets up a conversation list. While the view exists, two callbacks
 * stay registered with the conversation and message services. Conversation events refresh an
 * unread-count label and resubmit the full conversation list, and the adapter's diffing decides
 * which rows change.
 */
package com.quasavex.assistant

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.im.core.model.Message
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.im.service.IConversationService
import com.quasavex.assistant.im.service.IImCoreService
import com.quasavex.assistant.im.service.IMessageService
import com.quasavex.assistantphone.R

import app.chat.ConversationClickListener
import app.chat.DownloadAudioClickListener
import app.chat.InitImClickListener
import app.chat.LoginClickListener
import app.chat.LogoutClickListener
import app.chat.PlayAudioClickListener
import im.action.MessageAction
import app.chat.listener.IntListener
import app.chat.listener.MessageListCallback

class FriendTestFragment : Fragment(R.layout.frag_friend_test) {

    /**
     * Kept as a field so that register and unregister receive the same instance.
     */
    @JvmField
    val conversationCallback = object : IntListener {
        // Ignores the passed value and shows the service's total unread count instead.
        override fun onValue(value: Int) {
            // Skips the update when no view exists, since requireView would throw.
            view?.let {
                requireView().findViewById<TextView>(R.id.status).text =
                    "未读数" + ServiceManager.getService(IConversationService::class.java).getTotalUnreadCount()
            }
        }

        // Resubmits every conversation; the adapter's diff finds which rows changed.
        override fun onDone() {
            view?.let {
                (requireView().findViewById<RecyclerView>(R.id.conversation_list)
                    .adapter as ConversationListAdapter).submitList(ServiceManager.getService(IConversationService::class.java).getAllConversations())
            }
        }
    }

    class MessageListener : MessageListCallback {
        override fun onMessages(list: List<Message>?, reason: MessageAction, hasMore: Boolean?) {
            // the text is built but not written anywhere
            "onGetMessage: " + list
        }
    }

    @JvmField
    val messageListCallback: MessageListCallback = MessageListener()

    /**
     * Init runs before login, once per fragment creation rather than once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceManager.getService(IImCoreService::class.java).initIM(requireActivity().application)
        ServiceManager.getService(IImCoreService::class.java).imLogin()
    }

    /**
     * Undoes both registrations from onViewCreated, using the same callback instances and the same
     * conversation id string.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ServiceManager.getService(IConversationService::class.java).unregisterCallback(conversationCallback)
        ServiceManager.getService(IMessageService::class.java).unregisterMessageListCallback(
            "0:1:1111111111111111:2222222222222222",
            messageListCallback
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These listeners receive this fragment, while login and logout use shared instances.
        view.findViewById<Button>(R.id.init).setOnClickListener(
            InitImClickListener(
                this
            )
        )
        view.findViewById<Button>(R.id.login_in).setOnClickListener(LoginClickListener.INSTANCE)
        view.findViewById<Button>(R.id.login_out).setOnClickListener(LogoutClickListener.INSTANCE)
        view.findViewById<Button>(R.id.send).setOnClickListener(
            ConversationClickListener(
                this
            )
        )
        view.findViewById<View>(R.id.download_audio).setOnClickListener(
            DownloadAudioClickListener(
                this
            )
        )
        view.findViewById<View>(R.id.play_audio).setOnClickListener(
            PlayAudioClickListener(
                this
            )
        )

        // The adapter must be set before the callbacks are registered, because onDone casts it to
        // ConversationListAdapter.
        view.findViewById<RecyclerView>(R.id.conversation_list).apply {
            this.layoutManager = LinearLayoutManager(requireContext())
            this.adapter = ConversationListAdapter()
        }

        ServiceManager.getService(IConversationService::class.java).registerCallback(conversationCallback)
        // Registered for one fixed conversation id, which must match the id used in onDestroyView.
        ServiceManager.getService(IMessageService::class.java).registerMessageListCallback(
            "0:1:1111111111111111:2222222222222222",
            messageListCallback
        )
    }

    companion object {
        const val initFlag = 0
    }
}

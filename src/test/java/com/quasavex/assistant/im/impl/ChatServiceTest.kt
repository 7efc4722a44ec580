package com.quasavex.assistant.im.impl

import android.content.Context
import android.os.Looper
import app.chat.listener.ConversationListener
import app.chat.listener.MessageListCallback
import app.chat.listener.MessageListener
import app.chat.listener.StringBooleanListener
import backend.LocalBackend
import backend.P07Endpoints
import com.bytedance.im.core.client.IMClient
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageType
import com.bytedance.im.core.proto.Request
import com.bytedance.im.core.proto.RequestBody
import com.bytedance.im.core.proto.Response
import com.bytedance.im.core.proto.SendMessageRequestBody
import com.bytedance.mpaas.xtttoken.ITokenService
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.im.model.PicoConversation
import com.quasavex.assistant.im.service.IConversationService
import com.quasavex.assistant.im.service.IImCoreService
import com.quasavex.assistant.im.service.IMessageService
import im.action.MessageAction
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat job through the app's IM services: open a conversation, send a text, receive the reply, unread and read. */
@RunWith(RobolectricTestRunner::class)
class ChatServiceTest {
    private val conversations get() = ServiceManager.getService(IConversationService::class.java)
    private val messages get() = ServiceManager.getService(IMessageService::class.java)

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /** Signs the user in and starts IM the way the app does, with the chat host set to this machine. */
    private fun login(uid: Long) {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("tt_account", Context.MODE_PRIVATE).edit().putString("user_id", uid.toString()).commit()
        P07Endpoints.register()
        // the signed-in account's token headers, which every API request carries
        ServiceManager.registerService(ITokenService::class.java, ITokenService { mutableMapOf("x-tt-token" to "t$uid") })
        val core = ServiceManager.getService(IImCoreService::class.java)
        core.initIM(app)
        IMClient.inst().options.httpHost = LocalBackend.start() + "/"
        core.imLogin()
        waitFor { IMClient.inst().isLogin }
    }

    private fun open(accountId: String): PicoConversation {
        var opened: PicoConversation? = null
        conversations.getOrCreateConversationByAccountId(accountId, object : ConversationListener {
            override fun onConversation(conversation: PicoConversation?) { opened = conversation }
        })
        waitFor { opened != null }
        return opened!!
    }

    /** The other user's client sends one text into the conversation. */
    private fun sendAs(uid: Long, c: PicoConversation, text: String) {
        val request = Request.Builder().cmd(IMCMD.SEND_MESSAGE.value).sequence_id(1L).inbox_type(0)
            .headers(mapOf("expected_user_id" to uid.toString()))
            .body(RequestBody.Builder().send_message_body(SendMessageRequestBody.Builder()
                .conversation_id(c.conversation.conversationId).conversation_short_id(c.conversation.conversationShortId)
                .conversation_type(c.conversation.conversationType).content(text)
                .message_type(MessageType.MESSAGE_TYPE_TEXT.value).build()).build()).build()
        val http = URL(LocalBackend.start() + P07Endpoints.PREFIX + IMCMD.SEND_MESSAGE.value).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/x-protobuf")
        http.outputStream.use { it.write(Request.ADAPTER.encode(request)) }
        assertEquals(0, Response.ADAPTER.decode(http.inputStream.readBytes()).status_code)
    }

    @After
    fun tearDown() {
        ServiceManager.getService(IImCoreService::class.java).imLogout()
    }

    @Test
    fun openSendReceiveAndRead() {
        login(6001)
        val conversation = open("6002")
        val cid = conversation.conversation.conversationId
        // Asking again gives the same conversation, not a second one.
        assertEquals(cid, open("6002").conversation.conversationId)

        val seen = mutableListOf<MessageAction>()
        messages.registerMessageListCallback(cid, object : MessageListCallback {
            override fun onMessages(messages: List<Message>?, action: MessageAction, hasMore: Boolean?) { seen.add(action) }
        })
        messages.enterChat(cid, "test")
        var sent: Boolean? = null
        messages.sendTextMessage(cid, "hello", object : MessageListener {
            override fun onMessage(message: Message?) {}
            override fun onMessageUpdate(message: Message?, online: Boolean) { sent = online }
        })
        waitFor { sent != null }
        assertTrue(sent!!)

        sendAs(6002, conversation, "hi back")
        waitFor { messages.getAllMessageList(cid)?.any { it.content == "hi back" } == true }
        assertEquals(listOf("hi back", "hello"), messages.getAllMessageList(cid)!!.map { it.content })
        assertTrue(MessageAction.NEW in seen)
        waitFor { conversations.getTotalUnreadCount() == 1 }
        assertEquals("hi back", conversations.getAllConversations().single().lastMessage)
        assertEquals(1, conversations.getUnreadConversationCount())

        conversations.markConversationRead(cid)
        waitFor { conversations.getTotalUnreadCount() == 0 }
        assertEquals(0L, conversations.getAllConversations().single().unReadCount)
    }

    @Test
    fun unknownConversationsFailAtOnce() {
        login(6101)
        var update: Pair<Message?, Boolean>? = null
        messages.sendTextMessage("single:6101:6199", "lost", object : MessageListener {
            override fun onMessage(message: Message?) {}
            override fun onMessageUpdate(message: Message?, online: Boolean) { update = message to online }
        })
        assertNull(update!!.first)
        assertFalse(update!!.second)

        var deleted: Pair<String, Boolean>? = null
        conversations.deleteConversationByAccountId("6199", object : StringBooleanListener {
            override fun onResult(value: String, flag: Boolean) { deleted = value to flag }
        })
        waitFor { deleted != null }
        assertEquals("" to false, deleted)
    }
}

package com.quasavex.assistant.im.impl

import android.os.Looper
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.im.core.client.IMClient
import com.bytedance.im.core.client.IMEnum
import com.bytedance.news.common.service.manager.ServiceManager
import com.facebook.react.bridge.Promise
import com.quasavex.assistant.friend.module.Answer
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.quasavex.assistant.friend.module.RNFriendModule
import com.quasavex.assistant.im.service.IImCoreService
import com.quasavex.assistant.im.service.IMessageService
import friend.react.FriendPackage
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config

/** The chat job from the app's start, signed in: the Friends page's chat calls (as its JS makes them) and the IM services behind them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class ChatServiceTest {
    private val messages get() = ServiceManager.getService(IMessageService::class.java)

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    private fun call(method: (Promise) -> Unit): ReadableMap {
        val answer = Answer()
        method(answer)
        waitFor { answer.value != null }
        return answer.value as ReadableMap
    }

    @After
    fun tearDown() {
        ServiceManager.getService(IImCoreService::class.java).imLogout()
    }

    @Test
    fun aConversationIsCreatedAndTwoMessagesAreSentAndReadBack() {
        // signed in through the account SDK, the app signs in to IM
        FirstStart.agree()
        AccountTestSupport.logInAs("+8613800004321")
        waitFor { IMClient.inst().isLogin }
        val page = FriendPackage().createNativeModules(ReactApplicationContext(RuntimeEnvironment.getApplication()))
            .first { it.name == "PicoFriendModule" } as RNFriendModule
        assertEquals(-1, call { page.createConversationByUid("", it) }.getInt("code"))
        val created = call { page.createConversationByUid("6002", it) }
        assertEquals(0, created.getInt("code"))
        val cid = created.getMap("data")!!.getString("conversationId")!!
        // Asking again gives the same conversation, not a second one.
        assertEquals(cid, call { page.createConversationByUid("6002", it) }.getMap("data")!!.getString("conversationId"))

        assertEquals(0, call { page.initializeChat("chat", cid, it) }.getInt("code"))
        assertEquals(0, call { page.sendTextMessage(cid, "hello", it) }.getInt("code"))
        assertEquals(0, call { page.sendTextMessage(cid, "are you there", it) }.getInt("code"))
        waitFor { messages.getAllMessageList(cid)?.count { it.msgStatus == IMEnum.MessageStatus.MSG_SEND_SUCCESS } == 2 }
        assertEquals(listOf("are you there", "hello"), messages.getAllMessageList(cid)!!.map { it.content }.sorted())
    }
}

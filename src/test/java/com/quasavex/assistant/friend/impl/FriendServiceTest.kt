package com.quasavex.assistant.friend.impl

import android.os.Looper
import backend.FriendEndpoints
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.sdk.account.impl.PassportServer
import com.bytedance.news.common.service.manager.ServiceManager
import com.facebook.react.bridge.Promise
import com.quasavex.assistant.friend.module.Answer
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.quasavex.assistant.friend.module.RNFriendModule
import com.quasavex.assistant.friend.module.RNUserModule
import com.quasavex.assistant.im.service.IImCoreService
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.ui.FirstStart
import friend.react.FriendPackage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The friends job from the app's start, signed in: the Friends page's native calls (as its JS makes them) on the friend server's data. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class FriendServiceTest {
    private lateinit var friendModule: RNFriendModule
    private lateinit var userModule: RNUserModule
    private lateinit var book: FriendEndpoints.Book

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Calls a module method as the page does and waits for its answer. */
    private fun call(method: (Promise) -> Unit): ReadableMap {
        val answer = Answer()
        method(answer)
        waitFor { answer.value != null }
        return answer.value as ReadableMap
    }

    /** The friends' names and remarks the page's friend list shows. */
    private fun friends(): List<String> = call { friendModule.getFriendList(false, 0.0, it) }.getArray("data")!!.let { list ->
        (0 until list.size()).map { i -> list.getMap(i)!!.let { listOfNotNull(it.getString("nick_name"), it.getString("remark")).joinToString("/") } }
    }

    /** On the friend server, under the account of this phone: friends Ann and Bob, Cid blocked, a request from Dan; then signs in. */
    private fun signInWithFriends(phone: String) {
        listOf("Ann" to 1, "Bob" to 2, "Cid" to 2, "Dan" to 1).forEach { (name, status) ->
            val id = name.lowercase()
            FriendEndpoints.accounts[id] = JSONObject().put("account_id", id).put("pico_id", "p$id").put("nick_name", name).put("status", status)
        }
        book = FriendEndpoints.of(PassportServer.findOrRegister(phone).userId.toString())
        book.friends.addAll(listOf("bob", "ann"))
        book.blocked["cid"] = 1L
        book.requests["dan"] = "hi"
        FirstStart.agree()
        AccountTestSupport.logInAs(phone)
        val modules = FriendPackage().createNativeModules(ReactApplicationContext(RuntimeEnvironment.getApplication())).associateBy { it.name }
        friendModule = modules["PicoFriendModule"] as RNFriendModule
        userModule = modules["UserModule"] as RNUserModule
        waitFor { friends().size == 2 }
    }

    @After
    fun tearDown() {
        ServiceManager.getService(IImCoreService::class.java).imLogout()
    }

    @Test
    fun theFriendsPageListsFriendsRequestsAndBlockedUsers() {
        signInWithFriends("+8613800004311")
        // online friends first, then by name
        assertEquals(listOf("Ann", "Bob"), friends())
        waitFor { call { friendModule.getFriendApplyInfo(it) }.getMap("data")!!.getInt("count") == 1 }
        assertEquals(1, call { friendModule.getFriendApplyInfo(it) }.getMap("data")!!.getInt("unreadCount"))
        waitFor { call { userModule.getBlockedByMeList(it) }.getArray("data")!!.size() == 1 }
        assertEquals("cid", call { userModule.getBlockedByMeList(it) }.getArray("data")!!.getString(0))
    }

    @Test
    fun blockUnblockAndRemarkAnswerAfterTheServer() {
        signInWithFriends("+8613800004312")
        // The page blocks Bob: the server's deny list has him, then the page tells the app.
        book.blocked["bob"] = 2L
        book.friends.remove("bob")
        book.friendsChanged()
        assertEquals(0, call { friendModule.notifyUserBlocked("bob", it) }.getInt("code"))
        // Bob leaves the friends for the blocked list
        waitFor { call { userModule.isBlockedByMe("bob", it) }.getBoolean("data") && friends() == listOf("Ann") }

        book.blocked.remove("bob")
        assertEquals(0, call { friendModule.notifyUserUnblocked("bob", it) }.getInt("code"))
        waitFor { !call { userModule.isBlockedByMe("bob", it) }.getBoolean("data") }

        // A remark for Ann saved on the server: the app takes Ann's profile again.
        book.remarks["ann"] = "Annie"
        assertEquals(0, call { friendModule.notifyFriendRemarkChanged("ann", "Annie", it) }.getInt("code"))
        waitFor { friends() == listOf("Ann/Annie") }
        // The page clears Ann's remark on the server: the app takes her profile again.
        book.remarks.remove("ann")
        assertEquals(0, call { friendModule.notifyFriendRemarkChanged("ann", "", it) }.getInt("code"))
        waitFor { friends() == listOf("Ann") }
    }
}

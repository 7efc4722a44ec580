package com.quasavex.assistant.friend.impl

import android.content.Context
import android.os.Looper
import app.friend.callback.FriendCallback
import app.network2.ApiDefine
import app.network2.ApiRegistry
import backend.P19Endpoints
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.quasavex.assistant.friend.module.RNFriendModule
import com.quasavex.assistant.friend.network.FriendApiService
import com.quasavex.assistant.friend.service.IFriendService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The friends job: the service the friend pages call, syncing with the friend server and acting on a friend. */
@RunWith(RobolectricTestRunner::class)
class FriendServiceTest {
    private lateinit var service: IFriendService

    /** The promise the React Native bridge hands to a module method. */
    private class Answer : Promise {
        @Volatile var value: ReadableMap? = null
        override fun resolve(value: Any?) { this.value = value as ReadableMap }
        override fun reject(code: String?, message: String?) = error("rejected $code")
        override fun reject(code: String?, throwable: Throwable?) = error("rejected $code")
        override fun reject(code: String?, message: String?, throwable: Throwable?) = error("rejected $code")
        override fun reject(throwable: Throwable?) = error("rejected")
        override fun reject(throwable: Throwable?, userInfo: WritableMap?) = error("rejected")
        override fun reject(code: String?, userInfo: WritableMap) = error("rejected $code")
        override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) = error("rejected $code")
        override fun reject(code: String?, message: String?, userInfo: WritableMap) = error("rejected $code")
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) = error("rejected $code")
        @Deprecated("") override fun reject(message: String?) = error("rejected $message")
    }

    private fun account(id: String, name: String, status: Int) = JSONObject()
        .put("account_id", id).put("pico_id", "p$id").put("nick_name", name).put("status", status)

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApplication.sApplication = app
        app.getSharedPreferences("tt_account", Context.MODE_PRIVATE).edit().putString("user_id", "me").commit()
        ApiRegistry.registry[FriendApiService::class.java] = ApiDefine(FriendApiService::class.java, P19Endpoints.register())
        P19Endpoints.accounts.clear(); P19Endpoints.friends.clear(); P19Endpoints.blocked.clear(); P19Endpoints.requests.clear()
        listOf(account("b", "Bob", 2), account("a", "Ann", 1), account("c", "Cid", 2), account("d", "Dan", 1))
            .forEach { P19Endpoints.accounts[it.getString("account_id")] = it }
        P19Endpoints.friends.addAll(listOf("a", "b", "c"))
        P19Endpoints.blocked[("d")] = 1L
        P19Endpoints.requests["d"] = "hi"
        P19Endpoints.friendsChanged()
        ServiceRegistrations.registerAll()
        service = ServiceManager.getService(IFriendService::class.java)
    }

    @After
    fun tearDown() {
        service.onUserLogout()
    }

    @Test
    fun loginSyncsFriendsAndRequestsAndBlockingRemovesAFriend() {
        service.onUserLogin(RuntimeEnvironment.getApplication())
        waitFor { service.getFriends().size == 3 && service.getFriendApplyInfo()?.totalCount == 1 }
        // online friends first, then by name
        assertEquals(listOf("Ann", "Bob", "Cid"), service.getFriends().map { it.nickName })
        assertTrue(service.isFriend("b"))
        assertEquals("d", service.getFriendApplyInfo()!!.applyInfoList.single().applyInfo.accountId)

        // the friends page blocks Bob through the React Native module
        val module = RNFriendModule(ReactApplicationContext(RuntimeEnvironment.getApplication()))
        val answer = Answer()
        module.notifyUserBlocked("b", answer)
        waitFor { answer.value != null }
        assertEquals(0, answer.value!!.getInt("code"))
        assertTrue(answer.value!!.getBoolean("data"))
        waitFor { !service.isFriend("b") }
        val refused = Answer()
        module.notifyUserBlocked("", refused)
        assertEquals(-1, refused.value!!.getInt("code"))
        assertEquals(listOf("Ann", "Cid"), service.getFriends().map { it.nickName })
    }

    @Test
    fun unknownAccountChangesNothingAndLogoutClearsTheLists() {
        service.onUserLogin(RuntimeEnvironment.getApplication())
        waitFor { service.getFriends().size == 3 }
        var exited = false
        service.notifyUserBlocked("nobody", object : FriendCallback {
            override fun onEnter() {}
            override fun onExit() { exited = true }
        })
        service.notifyFriendRemoved("a", null)
        waitFor { !service.isFriend("a") }
        // the server has no profile of "nobody": the action stops before the database and the callback
        assertFalse(exited)
        assertEquals(listOf("Bob", "Cid"), service.getFriends().map { it.nickName })

        service.onUserLogout()
        assertTrue(service.getFriends().isEmpty())
        assertEquals(0, service.getFriendApplyInfo()!!.totalCount)
    }
}

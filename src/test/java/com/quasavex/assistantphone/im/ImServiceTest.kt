package com.quasavex.assistantphone.im

import android.os.Looper
import backend.LegacyChatEndpoints
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.friend.constant.VerifyType
import com.netease.nimlib.sdk.friend.model.AddFriendData
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import androidx.recyclerview.widget.RecyclerView
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.adapter.NewFriendAdapter
import com.quasavex.assistantphone.bean.LoginEvent
import com.quasavex.assistantphone.db.DBFlowHelper
import com.quasavex.assistantphone.usercenter.UserManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ImServiceTest {

    /** The peer's IM client sends a P2P text to "me" while "me" is offline. */
    private fun peerSends(text: String) {
        val auth = NIMClient.getService(AuthService::class.java)
        auth.login(LoginInfo("peer", "peer-token")).setCallback(null)
        val message = MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, text)
        message.remoteExtension = mapOf<String, Any>("account" to "peer", "nickname" to "Ann", "avatar" to "")
        NIMClient.getService(MsgService::class.java).sendMessage(message, false).setCallback(null)
        auth.logout()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The signed-in user's chat account and user center token. */
    private lateinit var me: String
    private lateinit var token: String

    @Before
    fun setUp() {
        LegacyChatEndpoints.addAccount("peer", "Ann")
        me = LegacySignIn.signIn("13900143303")
        token = UserManager.getInstance().token
        LegacyChatEndpoints.contacts[token] = listOf("peer")
    }

    @Test
    fun afterSignInTheChatServiceStoresTheWaitingMessageAndTheContacts() {
        peerSends("hello")
        val service = Robolectric.buildService(ImService::class.java).create()

        val messages = DBFlowHelper.getMessages("peer", 10, 0)
        assertEquals(listOf("hello"), messages.filter { it.content == "hello" }.map { it.content })
        // The conversation opens with a time tip before the first message.
        assertEquals(2, DBFlowHelper.getMessagesSize("peer"))
        waitFor { DBFlowHelper.getFriendsList().isNotEmpty() }
        assertEquals(listOf("peer"), DBFlowHelper.getFriendsList())
        EventBus.getDefault().post(LoginEvent(1))
        service.destroy()
    }

    @Test
    fun signingOutStopsStoringMessages() {
        val service = Robolectric.buildService(ImService::class.java).create()
        EventBus.getDefault().post(LoginEvent(1))
        peerSends("late")
        // The SDK signs the account in again: the signed-out service no longer listens.
        NIMClient.getService(AuthService::class.java).login(LoginInfo(me, UserManager.getInstance().chatInfoBean.appToken)).setCallback(null)
        assertEquals(0, DBFlowHelper.getMessages("peer", 10, 0).count { it.content == "late" })
        service.destroy()
    }

    @Test
    fun aFriendRequestShowsOnTheNewFriendsPageAndAcceptingItMakesAContact() {
        LegacyChatEndpoints.contacts[token] = CopyOnWriteArrayList()
        LegacyChatEndpoints.requests[token] = CopyOnWriteArrayList(listOf("peer"))
        val auth = NIMClient.getService(AuthService::class.java)
        auth.login(LoginInfo("peer", "peer-token")).setCallback(null)
        NIMClient.getService(FriendService::class.java)
            .addFriend(AddFriendData(me, VerifyType.VERIFY_REQUEST, "hi")).setCallback(null)
        auth.logout()
        val service = Robolectric.buildService(ImService::class.java).create()
        waitFor { DBFlowHelper.getNewFriendList().isNotEmpty() }
        assertEquals(listOf("Ann"), DBFlowHelper.getNewFriendList().map { it.nickname })

        val page = Robolectric.buildActivity(NewFriendActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_new_friends)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        (list.adapter as NewFriendAdapter).getViewByPosition(0, R.id.bt_agree)!!.performClick()
        waitFor { DBFlowHelper.getNewFriendList().isEmpty() }
        assertEquals(listOf("peer"), LegacyChatEndpoints.contacts[token])
        EventBus.getDefault().post(LoginEvent(1))
        service.destroy()
    }
}

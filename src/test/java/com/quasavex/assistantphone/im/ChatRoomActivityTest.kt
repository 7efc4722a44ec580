package com.quasavex.assistantphone.im

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.P23UcEndpoints
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.adapter.ChannelMsgAdapter
import com.quasavex.assistantphone.adapter.MemberAdapter
import com.quasavex.assistantphone.bean.LoginEvent
import com.quasavex.assistantphone.ui.fragment.ChatFragment
import com.quasavex.assistantphone.usercenter.UserManager
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatRoomActivityTest {

    private fun <T> answer(result: (T) -> Unit) = object : RequestCallback<T> {
        override fun onSuccess(param: T) = result(param)
        override fun onFailed(code: Int) = throw AssertionError("code $code")
        override fun onException(exception: Throwable) = throw AssertionError(exception)
    }

    /** The room is put on the IM service with its name and on the user's room list; the user signs in and the chat tab's room row opens the room page. */
    private fun openRoom(phone: String, roomId: String, name: String): ChatRoomActivity {
        NIMClient.getService(ChatRoomService::class.java).createRoom(roomId, name)
        P23UcEndpoints.chatRooms[phone] = JSONArray().put(JSONObject().put("roomId", roomId).put("creator", "boss").put("state", "1"))
        LegacySignIn.signIn(phone)
        Robolectric.buildService(ImService::class.java).create()
        val app = RuntimeEnvironment.getApplication()
        val tab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, ChatFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the room row is enabled for the open room", tab.findViewById<View>(R.id.rl_chat_room).isEnabled)
        tab.findViewById<View>(R.id.rl_chat_room).performClick()
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.single { it.component?.className == ChatRoomActivity::class.java.name }
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("$name（1人在线）", room.findViewById<TextView>(R.id.tv_title).text.toString())
        return room
    }

    @Test
    fun twoRoomsPutOnTheImServiceWithTheirNamesShowThoseNamesInTheRoomPageTitle() {
        openRoom("13900143304", "r4", "Early birds")
        EventBus.getDefault().post(LoginEvent(1))
        openRoom("13900143305", "r5", "Chess club")
        EventBus.getDefault().post(LoginEvent(1))
    }

    @Test
    fun afterSignInTheRoomRowOpensTheOpenRoomWhereTwoTextsAreSentShownAndTheMemberListed() {
        val room = openRoom("13900143302", "r1", "Night owls")
        val me = UserManager.getInstance().chatInfoBean.userId
        val app = RuntimeEnvironment.getApplication()

        val texts = listOf("hello room", "second room line")
        for (text in texts) {
            room.findViewById<EditText>(R.id.et_input).setText(text)
            room.findViewById<View>(R.id.bt_send).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(texts, (room.findViewById<RecyclerView>(R.id.rv_group_msg).adapter as ChannelMsgAdapter).data.map { it.content })
        var history = emptyList<String>()
        ImManager.getInstance().getChatRoomHistory("r1", 10, answer<List<ChatRoomMessage>> { list -> history = list.map { it.content } })
        assertEquals(texts, history)
        room.findViewById<View>(R.id.iv_members).performClick()
        val members = Robolectric.buildActivity(OnlineMembersActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(me), (members.findViewById<RecyclerView>(R.id.rv_member_list).adapter as MemberAdapter).data.map { it.account })
        EventBus.getDefault().post(LoginEvent(1))
    }
}

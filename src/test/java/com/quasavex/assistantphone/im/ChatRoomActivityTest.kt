package com.quasavex.assistantphone.im

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.P23UcEndpoints
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.adapter.ChannelMsgAdapter
import com.quasavex.assistantphone.adapter.MemberAdapter
import com.quasavex.assistantphone.bean.LoginEvent
import com.quasavex.assistantphone.ui.fragment.ChatFragment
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

    @Test
    fun afterSignInTheRoomRowOpensTheOpenRoomWhereTwoTextsAreSentShownAndTheMemberListed() {
        P23UcEndpoints.chatRooms["13900143302"] = JSONArray().put(JSONObject().put("roomId", "r1").put("name", "Night owls").put("creator", "boss").put("state", "1"))
        val me = LegacySignIn.signIn("13900143302")
        val service = Robolectric.buildService(ImService::class.java).create()
        // The chat tab's room row opens the room page.
        val app = RuntimeEnvironment.getApplication()
        val tab = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        tab.supportFragmentManager.beginTransaction().add(android.R.id.content, ChatFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the room row is enabled for the open room", tab.findViewById<View>(R.id.rl_chat_room).isEnabled)
        tab.findViewById<View>(R.id.rl_chat_room).performClick()
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.single { it.component?.className == ChatRoomActivity::class.java.name }
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, opened).setup().get()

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
        service.destroy()
    }
}

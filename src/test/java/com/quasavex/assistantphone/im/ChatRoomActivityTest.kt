package com.quasavex.assistantphone.im

import android.os.Looper
import android.widget.EditText
import backend.P23UcEndpoints
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.bean.LoginEvent
import com.quasavex.assistantphone.db.DBFlowHelper
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatRoomActivityTest {

    private fun <T> answer(result: (T) -> Unit) = object : RequestCallback<T> {
        override fun onSuccess(param: T) = result(param)
        override fun onFailed(code: Int) = throw AssertionError("code $code")
        override fun onException(exception: Throwable) = throw AssertionError(exception)
    }

    @Test
    fun aTextSentInTheRoomJoinsItsHistoryAndTheStoredRoomMessages() {
        P23UcEndpoints.chatRooms["13900143302"] = JSONArray().put(JSONObject().put("roomId", "r1").put("creator", "boss").put("state", "1"))
        LegacySignIn.signIn("13900143302")
        val service = Robolectric.buildService(ImService::class.java).create()
        ImManager.getInstance().enterChatRoom("r1", "Me", "", "0", answer<ChatRoomInfo> {})
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java).setup().get()

        room.findViewById<EditText>(R.id.et_input).setText("hello room")
        room.findViewById<android.view.View>(R.id.bt_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        var history = emptyList<String>()
        ImManager.getInstance().getChatRoomHistory("r1", 10, answer<List<ChatRoomMessage>> { list -> history = list.map { it.content } })
        assertEquals(listOf("hello room"), history)
        assertEquals(listOf("hello room"), DBFlowHelper.getRoomMessages(10, 0).map { it.content }.filter { it == "hello room" })
        EventBus.getDefault().post(LoginEvent(1))
        service.destroy()
    }
}

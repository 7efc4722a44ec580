package com.quasavex.assistantphone.im

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LegacyChatEndpoints
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.adapter.MessageAdapter
import com.quasavex.assistantphone.bean.FriendBean
import com.quasavex.assistantphone.bean.LoginEvent
import com.quasavex.assistantphone.db.DBFlowHelper
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    @Test
    fun aTypedTextIsSentToThePeerShownAndStoredAsSent() {
        LegacyChatEndpoints.addAccount("peer", "Ann")
        LegacySignIn.signIn("13900143301")
        val service = Robolectric.buildService(ImService::class.java).create()
        // The conversation list opens the chat with the friend as its JSON text.
        val friend = FriendBean("peer", "Ann", "", "0", false, false, "")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("friend", friend.toString())
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        val input = chat.findViewById<EditText>(R.id.et_input)

        input.setText("hi Ann")
        chat.findViewById<android.view.View>(R.id.bt_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("hi Ann"), NIMClient.getService(MsgService::class.java).takeInbox("peer").map { it.content })
        assertEquals(listOf(1), DBFlowHelper.getMessages("peer", 10, 0).filter { it.content == "hi Ann" }.map { it.messageStatus })
        val shown = (chat.findViewById<RecyclerView>(R.id.rv_chat).adapter as MessageAdapter).data
        assertEquals(listOf("hi Ann"), shown.filter { it.itemType == 997 }.map { it.content })
        assertEquals("", input.text.toString())

        // The more button opens the panel; its picture tile shows an icon and its word.
        chat.findViewById<android.view.View>(R.id.iv_more).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val tile = chat.findViewById<android.view.ViewGroup>(R.id.rl_send_img)
        assertTrue(tile.isShown)
        val word = tile.getChildAt(0) as TextView
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.u23_choose_picture), word.text.toString())
        assertNotNull(word.compoundDrawables[1])
        EventBus.getDefault().post(LoginEvent(1))
        service.destroy()
    }
}

package com.quasavex.assistantphone.ui.fragment

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quasavex.assistantphone.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatFragmentTest {

    @Test
    fun theFriendsTitleSwapsTheMessageListForTheContactList() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chat = ChatFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, chat).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is MsgFragment && !it.isHidden })

        chat.requireView().findViewById<TextView>(R.id.tv_title_friend).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.fragments.any { it is ContactFragment && !it.isHidden })
        assertTrue(activity.supportFragmentManager.fragments.any { it is MsgFragment && it.isHidden })
    }
}

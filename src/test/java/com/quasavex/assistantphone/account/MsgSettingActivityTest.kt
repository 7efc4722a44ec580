package com.quasavex.assistantphone.account

import com.igexin.sdk.PushManager
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.widget.MySwitchButton
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The message settings page: its switch shows the push state and turning it off stops push. */
@RunWith(RobolectricTestRunner::class)
class MsgSettingActivityTest {
    @Test
    fun turningTheSwitchOffStopsPush() {
        val activity = Robolectric.buildActivity(MsgSettingActivity::class.java).setup().get()
        val switch = activity.findViewById<MySwitchButton>(R.id.sb_msg_notice)
        assertTrue(switch.isChecked)

        switch.performClick()

        assertFalse(PushManager.getInstance().isPushTurnedOn(activity))
    }
}

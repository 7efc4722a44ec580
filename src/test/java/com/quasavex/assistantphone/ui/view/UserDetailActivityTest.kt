package com.quasavex.assistantphone.ui.view

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Moderation (mute): a user's page opens the mute sheet from its menu; a mute without a duration or a reason is refused with the page's message. */
@RunWith(RobolectricTestRunner::class)
class UserDetailActivityTest {
    /** The text of the latest toast (the app's toast helper shows its own text view). */
    private fun toastText(): String? {
        fun text(view: View?): String? = when (view) {
            is TextView -> view.text.toString()
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { text(view.getChildAt(it)) }
            else -> null
        }
        return ShadowToast.getLatestToast()?.let { ShadowToast.getTextOfLatestToast() ?: text(it.view) }
    }

    @Test
    fun muteWithoutDurationOrReasonIsRefused() {
        val app: Application = RuntimeEnvironment.getApplication()
        val intent = Intent(app, UserDetailActivity::class.java).putExtra("user_detail_id", "7")
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, intent).setup().get()

        activity.findViewById<View>(R.id.iv_setting_user_detail).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag("ForbidDialog") as ForbidDialog).findViewById<View>(R.id.tv_forbid).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val mute = activity.supportFragmentManager.findFragmentByTag("ForbidMoreDialog") as ForbidMoreDialog

        mute.findViewById<View>(R.id.tv_send_forbid_reason).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("\u8bf7\u9009\u62e9\u7981\u8a00\u65f6\u95f4\u548c\u586b\u5199\u7981\u8a00\u7406\u7531", toastText())

        mute.findViewById<EditText>(R.id.et_forbid_for_content).setText("spam")
        mute.findViewById<View>(R.id.tv_send_forbid_reason).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("\u8bf7\u9009\u62e9\u7981\u8a00\u65f6\u95f4", toastText())
    }
}

package com.quasavex.assistantphone.ui.view

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import app.network.waitOnMainLooper
import backend.BbsEndpoints
import backend.P23Endpoints
import com.blankj.utilcode.util.GsonUtils
import com.bytedance.account.sdk.login.AccountTestSupport
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.usercenter.UserManager
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth
import com.quasavex.assistantphone.utils.UrlUtils
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A user's page lists their threads with their boards; moderation (mute): a moderator (role on the forum server) mutes the user from the page's menu; a mute without a duration or a reason is refused with the page's message. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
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

    /** The user signs in with an SMS code and the login page ends its flow; the app then signs in to the forum. */
    private fun signIn(mobile: String): NewForumAuth {
        AccountTestSupport.logInToForumAs(mobile)
        return GsonUtils.fromJson(UserManager.getInstance().authorization, NewForumAuth::class.java)
    }

    @Test
    fun aModeratorMutesAUserFromTheUsersPageMenu() {
        FirstStart.agreeAndClearStarts()
        P23Endpoints.setForumRole("+8613800005153", "admin")
        signIn("+8613800005153")
        val intent = Intent(RuntimeEnvironment.getApplication(), UserDetailActivity::class.java).putExtra("user_detail_id", "7")
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, intent).setup().get()
        val menu = activity.findViewById<View>(R.id.iv_setting_user_detail)
        assertEquals(View.VISIBLE, menu.visibility)

        menu.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag("ForbidDialog") as ForbidDialog).findViewById<View>(R.id.tv_forbid).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val mute = activity.supportFragmentManager.findFragmentByTag("ForbidMoreDialog") as ForbidMoreDialog
        mute.findViewById<View>(R.id.forbid_time).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag("ForbidTimeRangeSelectDialog") as ForbidTimeRangeSelectDialog)
            .findViewById<View>(R.id.reason_2_forbid_time).performClick()
        // The reason sheet's rows all read a word; the tapped row's text is the reason sent, before the typed detail.
        mute.findViewById<View>(R.id.forbid_for).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val reasons = activity.supportFragmentManager.findFragmentByTag("ForbidForSelectDialog") as ForbidForSelectDialog
        val rows = listOf(R.id.reason_1_forbid_for, R.id.reason_2_forbid_for, R.id.reason_3_forbid_for, R.id.reason_4_forbid_for,
            R.id.reason_5_forbid_for, R.id.cancel).map { reasons.findViewById<TextView>(it).text.toString() }
        assertEquals(emptyList<String>(), rows.filter { it.isBlank() })
        reasons.findViewById<View>(R.id.reason_3_forbid_for).performClick()
        mute.findViewById<EditText>(R.id.et_forbid_for_content).setText("spam")
        mute.findViewById<View>(R.id.tv_send_forbid_reason).performClick()
        waitOnMainLooper { BbsEndpoints.bans.containsKey("7") }

        assertEquals(24, BbsEndpoints.bans["7"]!!.getInt("banTime"))
        assertEquals(rows[2] + " spam", BbsEndpoints.bans["7"]!!.getString("reason"))
    }

    @Test
    fun userPageShowsTheUsersThreads() {
        BbsEndpoints.addBoard("综合区", 9, "新手交流")
        FirstStart.agreeAndClearStarts()
        val auth = signIn("+8613800004202")
        val thread = JSONObject().put("tid", 0).put("fid", 9).put("subject", "My first ride").put("message", "Fun")
        OkHttpClient().newCall(Request.Builder().url(UrlUtils.postUrl()).addHeader("Authorization", auth.authorization)
            .post(RequestBody.create(MediaType.parse("application/json"), thread.toString())).build()).execute().close()

        val intent = Intent(RuntimeEnvironment.getApplication(), UserDetailActivity::class.java).putExtra("user_detail_id", auth.userId)
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, intent).setup().get()
        repeat(200) { if (activity.userDetailListAdapter.data.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }

        assertEquals(listOf("My first ride"), activity.userDetailListAdapter.data.map { it.subject })
        assertEquals("1", activity.findViewById<TextView>(R.id.tv_post_num_user_detail).text.toString())
        // The post's row shows its board.
        shadowOf(Looper.getMainLooper()).idle()
        val board = activity.findViewById<TextView>(R.id.tv_do_label_user_detail)
        assertEquals("【新手交流】" to View.VISIBLE, board.text.toString() to board.visibility)
    }
}

package com.quasavex.assistantphone.ui

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import backend.P18BbsEndpoints
import app.network.waitOnMainLooper
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.account.sdk.login.config.LoginFlowConfig
import com.bytedance.account.sdk.login.manager.XAccountFlowManager
import com.bytedance.account.sdk.login.manager.flow.LoginFlow
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.usercenter.UserManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URLEncoder

/** Writing a post from a board: an untitled post is refused with the page's hint, a written one reaches the forum. */
@RunWith(RobolectricTestRunner::class)
class PostActivityTest {
    private val body = "<p>" + "今天把头显连上手机，投屏和相册都能用，".repeat(4) + "</p>"

    @Before
    fun setUp() {
        P18BbsEndpoints.addBoard("综合区", 7, "新手交流")
        // The user signs in with an SMS code and the login page ends its flow; the app then signs in to the forum.
        AccountTestSupport.logInAs("+8613800004201")
        XAccountFlowManager.onFlowSuccess(LoginFlow(LoginFlowConfig.Builder().build()))
        waitOnMainLooper { UserManager.getInstance().authorization.isNotEmpty() }
    }

    private fun open(): PostActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PostActivity::class.java)
            .putExtra("isFromArea", true).putExtra("tv_title_area", "新手交流").putExtra("choosedFid", 7)
        val activity = Robolectric.buildActivity(PostActivity::class.java, intent).setup().get()
        activity.findViewById<TextView>(R.id.choose_type).text = "交流分享"
        val editor = activity.findViewById<WebView>(R.id.editor)
        shadowOf(editor).webViewClient.shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode(body, "UTF-8"))
        return activity
    }

    @Test
    fun untitledPostIsRefusedAndAWrittenOneIsPublished() {
        val activity = open()
        activity.findViewById<View>(R.id.post_button).performClick()
        val hint = activity.findViewById<TextView>(R.id.error_hint)
        assertEquals(activity.getString(R.string.post_error_title_hint), hint.text.toString())

        activity.findViewById<EditText>(R.id.input_title).setText("头显连接心得")
        activity.findViewById<View>(R.id.post_button).performClick()
        var waited = 0
        while (P18BbsEndpoints.threadsOf("7").isEmpty() && waited++ < 200) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
        val thread = P18BbsEndpoints.threadsOf("7").single()
        assertEquals("头显连接心得", thread.optString("subject"))
        assertEquals(body, thread.optString("message"))
    }
}

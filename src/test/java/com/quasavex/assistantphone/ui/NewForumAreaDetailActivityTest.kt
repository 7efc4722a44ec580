package com.quasavex.assistantphone.ui

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.waitOnMainLooper
import backend.P18BbsEndpoints
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.account.sdk.login.config.LoginFlowConfig
import com.bytedance.account.sdk.login.manager.XAccountFlowManager
import com.bytedance.account.sdk.login.manager.flow.LoginFlow
import com.bytedance.router.SmartRouter
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.adapter.NewForumAreaDetailListAdapter
import com.quasavex.assistantphone.ui.fragment.NewForumAreaDetailAllFragment
import com.quasavex.assistantphone.usercenter.UserManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URLEncoder

/** An area page lists the posts published in it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class NewForumAreaDetailActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openArea(): NewForumAreaDetailActivity {
        SmartRouter.buildRoute(app, "//assistant/forum_area_detail").withParam("area_id", 8).withParam("title", "新手交流").open()
        return Robolectric.buildActivity(NewForumAreaDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun aPostPublishedInAnAreaIsListedOnItsPage() {
        P18BbsEndpoints.addBoard("综合区", 8, "新手交流")
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInAs("+8613800004301")
        XAccountFlowManager.onFlowSuccess(LoginFlow(LoginFlowConfig.Builder().build()))
        waitOnMainLooper { UserManager.getInstance().authorization.isNotEmpty() }

        // The area page's post button opens the post page on this area, where the user writes and publishes.
        openArea().findViewById<View>(R.id.post_button).performClick()
        var toPost: Intent? = null
        waitOnMainLooper { toPost = shadowOf(app).nextStartedActivity; toPost != null }
        val post = Robolectric.buildActivity(PostActivity::class.java, toPost).setup().get()
        post.findViewById<TextView>(R.id.choose_type).text = "交流分享"
        val editor = post.findViewById<WebView>(R.id.editor)
        shadowOf(editor).webViewClient.shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode("<p>" + "头显今天第一次连上了手机，".repeat(4) + "</p>", "UTF-8"))
        post.findViewById<EditText>(R.id.input_title).setText("第一次连上头显")
        post.findViewById<View>(R.id.post_button).performClick()
        waitOnMainLooper { post.isFinishing }

        // The area page, opened again, lists the post.
        val area = openArea()
        val all = area.supportFragmentManager.fragments.filterIsInstance<NewForumAreaDetailAllFragment>().single()
        val list = all.requireView().findViewById<RecyclerView>(R.id.rv_container)
        val adapter = list.adapter as NewForumAreaDetailListAdapter
        waitOnMainLooper { adapter.data.isNotEmpty() }
        assertEquals(listOf("第一次连上头显"), adapter.data.map { it.subject })
    }
}

package com.quasavex.assistantphone.ui

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.network.waitOnMainLooper
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.account.sdk.login.AccountTestSupport.page
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.account.impl.PassportServer
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.usercenter.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Pages whose views ButterKnife binds: the old board page (its post button, signed in on the login page it opens, opens the post page) and the web page, opened by their routes from the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class ButterKnifePagesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A first start: the user agrees, the splash starts again and opens the main screen. */
    private fun mainScreen(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(FirstStart.agree()).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(app).nextStartedActivity != null) Unit
        return main
    }

    @Test
    fun boardPageOpensWithTitleAndListsAndItsPostButtonOpensThePostPage() {
        val main = mainScreen()
        SmartRouter.buildRoute(main, "//assistant/forum_area_detail").withParam("area_id", 7).withParam("title", "新手交流").open()
        val toBoard = shadowOf(app).nextStartedActivity
        val board = Robolectric.buildActivity(NewForumAreaDetailActivity::class.java, toBoard).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("新手交流", board.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(2, board.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)

        // Signed out, the post button opens the login page: the user of an account the passport has signs in there with the SMS code sent.
        PassportServer.findOrRegister("+8613800004242")
        val before = UserManager.getInstance().authorization
        board.findViewById<View>(R.id.post_button).performClick()
        val login = AccountTestSupport.openStartedPage()
        login.findViewById<EditText>(R.id.et_mobile)!!.setText("13800004242")
        login.findViewById<CheckBox>(R.id.cb_check_protocol)!!.isChecked = true
        login.findViewById<Button>(R.id.btn_get_sms)!!.performClick()
        AccountTestSupport.settle()
        val code = login.page().findViewById<CodeInputLayout>(R.id.sms_code_input_layout)!!.getChildAt(0) as EditText
        code.setText(PassportServer.lastCodeSentTo("+8613800004242"))
        AccountTestSupport.settle()
        assertTrue(login.isFinishing)
        // Back on the board, once the app has its forum authorization, the post button opens the post page on this board.
        waitOnMainLooper { UserManager.getInstance().authorization.let { it.isNotEmpty() && it != before } }
        board.findViewById<View>(R.id.post_button).performClick()
        var toPost: android.content.Intent? = null
        waitOnMainLooper {
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { if (it.component?.className == PostActivity::class.java.name) toPost = it }
            toPost != null
        }
        assertEquals(7, toPost!!.getIntExtra("choosedFid", 0))
        Robolectric.buildActivity(PostActivity::class.java, toPost).setup()
    }

    @Test
    fun webPageShowsItsWebViewAndItsShareButtonAnswers() {
        val main = mainScreen()
        ServiceManager.getService(IUriService::class.java).handleSchema(main, "sslocal://webview?url=" + android.net.Uri.encode("https://www.vendor-two.example/page"))
        val toWeb = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, toWeb.component!!.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, toWeb).setup().get()
        assertEquals(1, web.findViewById<android.view.ViewGroup>(R.id.content_container).childCount)
        assertTrue(web.findViewById<View>(R.id.share).performClick())
    }
}

package com.quasavex.assistantphone.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.dialog.PrivacyPolicyManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.bytedance.router.SmartRouter
import com.quasavex.assistantphone.R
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

/** Pages whose views ButterKnife binds: the old board page and the web page, opened by their routes from the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class ButterKnifePagesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun mainScreen(): MainActivity {
        PrivacyPolicyManager.agreed = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(app).nextStartedActivity != null) Unit
        return main
    }

    @Test
    fun boardPageOpensWithTitleAndLists() {
        val main = mainScreen()
        SmartRouter.buildRoute(main, "//assistant/forum_area_detail").withParam("area_id", 7).withParam("title", "新手交流").open()
        val toBoard = shadowOf(app).nextStartedActivity
        val board = Robolectric.buildActivity(NewForumAreaDetailActivity::class.java, toBoard).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("新手交流", board.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(2, board.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
        assertTrue(board.findViewById<View>(R.id.post_button).hasOnClickListeners())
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

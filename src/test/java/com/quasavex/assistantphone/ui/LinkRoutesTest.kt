package com.quasavex.assistantphone.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import app.url.BbsUrls
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.quasavex.assistant.forum.bean.ArticleInfo
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.hybrid.spark.page.SparkActivity
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration
import com.quasavex.assistant.forum.ui.ArticleDetailActivity as PostPage

/** Links from the main screen and from outside reach their tabs and pages. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class LinkRoutesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The pages the app started since the last call (the activities' starts all land in the app's record). */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /** Consent given before: the user agreed on a first start; the tests' starts are the later ones. */
    @Before
    fun consentGivenBefore() {
        FirstStart.agree()
        started()
    }

    private fun mainScreen(): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(2000)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        idle()
        started()
        return main
    }

    /** A VIEW intent as the system delivers it: to the activity the manifest's filters name. */
    private fun resolved(link: Intent): Intent {
        val info = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        return Intent(link).setClassName(info.packageName, info.name)
    }

    private fun handle(main: MainActivity, link: String) =
        ServiceManager.getService(IUriService::class.java).handleSchema(main, link)

    @Test
    fun tabRoutesSwitchTheirTabs() {
        val main = mainScreen().get()
        handle(main, "sslocal://assistant/main_page_mine")
        val routed = started().single { it.component?.className == MainActivity::class.java.name }
        assertEquals("//assistant/main_page_mine", "//" + routed.data!!.host + routed.data!!.path)
        val again = Robolectric.buildActivity(MainActivity::class.java, routed).setup().get()
        idle(200)
        assertEquals(4, again.findViewById<ViewPager>(R.id.vp_main).currentItem)
    }

    @Test
    fun detailsLinkFromOutsideOpensThePost() {
        // The app was opened before: a first run opens only the main screen.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle(2000)
        started()
        val link = resolved(Intent(Intent.ACTION_VIEW, Uri.parse("vendor8641://details?id=42")))
        assertEquals(SplashActivity::class.java.name, link.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        idle(2000)
        val opened = started().map { it.component!!.className }.toSet()
        assertEquals(setOf(MainActivity::class.java.name, ArticleDetailActivity::class.java.name), opened)
    }

    @Test
    fun appLinkOpensThePost() {
        val main = mainScreen()
        val appLink = Uri.parse("https://share.example/s?scheme=" + Uri.encode("vendor8641://details?id=42"))
        val link = resolved(Intent(Intent.ACTION_VIEW, appLink))
        assertEquals(MainActivity::class.java.name, link.component!!.className)
        main.newIntent(link)
        idle()
        val schema = resolved(started().single())
        assertEquals(SplashActivity::class.java.name, schema.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, schema).setup()
        idle(2000)
        val post = started().single { it.component!!.className == ArticleDetailActivity::class.java.name }
        val page = Robolectric.buildActivity(ArticleDetailActivity::class.java, post).setup().get()
        assertEquals(1, page.findViewById<android.view.ViewGroup>(R.id.forum_fragment_container).childCount)
    }

    @Test
    fun appLinkThatStartsTheAppOpensThePost() {
        val appLink = Uri.parse("https://share.example/s?scheme=" + Uri.encode("vendor8641://details?id=42"))
        Robolectric.buildActivity(MainActivity::class.java, resolved(Intent(Intent.ACTION_VIEW, appLink))).setup()
        idle()
        val schema = resolved(started().single { it.data?.scheme == "vendor8641" })
        Robolectric.buildActivity(SplashActivity::class.java, schema).setup()
        idle(2000)
        assertEquals(1, started().count { it.component!!.className == ArticleDetailActivity::class.java.name })
    }

    @Test
    fun postRouteAndBoardLinkOpenTheirPages() {
        val main = mainScreen().get()
        handle(main, ArticleInfo().apply { itemId = "42" }.schema)
        val post = started().single()
        assertEquals(PostPage::class.java.name, post.component!!.className)
        val page = Robolectric.buildActivity(PostPage::class.java, post).setup().get()
        assertEquals("42", page.articleInfo2!!.itemId)

        handle(main, "sslocal://assistant/forum_plate_detail_page?category_id=5")
        val routed = started().single()
        val again = Robolectric.buildActivity(MainActivity::class.java, routed).setup().get()
        idle()
        val board = started().single { it.component?.className == SparkActivity::class.java.name }
        val page2 = SparkContextTransferStation.getSparkContext(board.getStringExtra(SparkActivity.KEY_CONTAINER_ID))!!
        assertEquals(BbsUrls.buildCategoryUrl("5"), Uri.parse(page2.url).getQueryParameter("url"))
        again.finish()
    }
}

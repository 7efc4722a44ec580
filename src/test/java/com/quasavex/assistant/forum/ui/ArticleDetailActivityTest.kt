package com.quasavex.assistant.forum.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations
import com.bytedance.quasavex.apilayer.router.IUriService
import com.quasavex.assistant.forum.bean.ArticleInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: read a post — the article page binds its views and loads the post's page in its web view. */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailActivityTest {
    // The app's schema router (UriServiceImpl) is not in the build yet; the page's web view asks for one.
    private val uriService = object : IUriService {
        override fun getHostSchema() = "pico8641"
        override fun handleSchema(context: Context, bundle: String): Boolean = false
        override fun handlerHttp(context: Context, bundle: String): Boolean = false
    }

    @After
    fun tearDown() = ServiceManager.unregisterService(IUriService::class.java, uriService)

    @Test
    fun articlePageLoadsThePost() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApplication.sApplication = app
        ServiceRegistrations.registerAll()
        ServiceManager.registerService(IUriService::class.java, uriService)
        val info = ArticleInfo().apply {
            itemId = "42"
            url = "https://forum.example/article/42"
        }
        val intent = Intent(app, ArticleDetailActivity::class.java).putExtra("article_info", info)
        val activity = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()

        assertEquals(1, activity.forum_fragment_container.childCount)
        assertEquals(View.VISIBLE, activity.bottom_more_root.visibility)
        assertEquals("https://forum.example/article/42", shadowOf(activity.webView).lastLoadedUrl)
    }
}

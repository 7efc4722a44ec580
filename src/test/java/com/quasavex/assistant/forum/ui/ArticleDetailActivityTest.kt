package com.quasavex.assistant.forum.ui

import android.content.Intent
import android.view.View
import com.quasavex.assistant.forum.bean.ArticleInfo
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
    @Test
    fun articlePageLoadsThePost() {
        val app = RuntimeEnvironment.getApplication()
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

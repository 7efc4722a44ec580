/*
 * Resolves web page urls from the remote settings list, picking the variant for the current test
 * mode, and builds post-editing urls on top of them. getAppUrl falls back to one fixed url, which
 * the two builders swap for their own default before adding the tab_name and hide_nav_bar query
 * parameters. The test mode is read from preferences once and kept in
 * TestModeManager.cachedTestMode, shared with other users of that manager.
 */
package app.url.config

import android.net.Uri
import app.core2.TestModeManager
import com.bytedance.news.common.settings.SettingsManager
import com.quasavex.assistant.settings.CommonSettings

object UrlConfigUtil {
    @JvmStatic
    fun appendQueryParam(originUrl: String, key: String, value: String): Uri.Builder {
        return Uri.parse(originUrl).buildUpon().appendQueryParameter(key, value)
    }

    @JvmStatic
    fun getNewPostUrl(tabName: String): String {
        val originUrl = getAppUrl("forum_post_new").let {
            if (it == "https://h5.example/update") {
                "https://bbs-b.example/hybrid/edit/post/new?show_loading=1"
            } else it
        }
        return appendQueryParam(originUrl, "tab_name", tabName)
            .appendQueryParameter("hide_nav_bar", "1")
            .toString()
    }

    @JvmStatic
    fun getEditArticleUrl(tabName: String, postId: String): String {
        val originUrl = getAppUrl("forum_edit_article").let {
            if (it == "https://h5.example/update") {
                "https://bbs-a.example/hybrid/edit/post/{article_id}?show_loading=1"
            } else it
        }.replace("{article_id}", postId, true)

        return appendQueryParam(originUrl, "tab_name", tabName)
            .appendQueryParameter("hide_nav_bar", "1")
            .toString()
    }

    @JvmStatic
    fun getAppUrl(key: String): String {
        val localUrl = SettingsManager.obtain(CommonSettings::class.java).appUrlList()?.find {
            it.key == key
        }
        val urls = localUrl?.urls
        // A missing settings entry, or no url for the current mode, falls through to the fixed
        // fallback url below.
        if (urls != null) {
            // Load the test mode from preferences once and cache it
            if (TestModeManager.cachedTestMode == -1) {
                val preferences = TestModeManager.application?.getSharedPreferences("test_mode_manager_sp", 0)
                TestModeManager.cachedTestMode =
                    preferences?.getInt("key_test_mode", TestModeManager.defaultTestMode) ?: TestModeManager.defaultTestMode
            }
            val url = urls.getUrl(TestModeManager.cachedTestMode)
            if (url != null) return url
        }
        return "https://h5.example/update"
    }
}

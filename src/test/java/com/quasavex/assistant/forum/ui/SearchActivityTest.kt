package com.quasavex.assistant.forum.ui

import android.app.Application
import android.os.Looper
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import backend.LocalBackend
import backend.ForumContentEndpoints
import com.facebook.drawee.backends.pipeline.Fresco
import com.quasavex.assistant.forum.ui.fragment.ForumFragment
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.bean.forum.BeanContentItem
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

/** The forum's search button opens the search page, which finds posts and then users on the forum server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun searchButtonOpensSearchThatFindsPostsAndUsers() {
        val server = LocalBackend.start()
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        ForumContentEndpoints.addUser("u-lamp", "Lamplighter")
        for (name in listOf("Lamplight tips", "Other news")) {
            val body = JSONObject().put("name", name).put("content", "text").put("user_id", "u-lamp").toString()
            OkHttpClient().newCall(Request.Builder().url("$server/ttarch/api/content/v1/content/create?app_id=1")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close()
        }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val forum = ForumFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, forum).commitNow()
        forum.requireView().findViewById<android.view.View>(R.id.search_button).performClick()
        val intent = shadowOf(app).nextStartedActivity
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()

        search.searchEditText.setText("Lamplight")
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { search.contentItems.isNotEmpty() }
        assertEquals(listOf("Lamplight tips"), search.contentItems.map { (it as BeanContentItem).getMainTitle() })

        search.viewPager.currentItem = 1
        waitFor { search.userItems.isNotEmpty() }
        assertEquals(listOf("u-lamp"), search.userItems.map { it.userId })
        assertEquals(2, search.userItems[0].posts)
    }
}

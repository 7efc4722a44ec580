package com.quasavex.assistant.forum.ui.fragment

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import backend.LocalBackend
import backend.ForumContentEndpoints
import com.facebook.drawee.backends.pipeline.Fresco
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.bean.forum.BeanCategory
import com.quasavex.assistantphone.bean.forum.BeanContentItem
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The forum page (nothing in the app hosts it: it is hosted here) with its home and board tabs, on the forum server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ForumFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun openForum(): ForumFragment {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val forum = ForumFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, forum).commitNow()
        return forum
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun homeTabShowsTheBannerTheHotTopicsAndThePosts() {
        val server = LocalBackend.start()
        ForumContentEndpoints.addResource("232", "r-1", "Spring event", "https://img.example/spring.png", "https://bbs.xrhome.example/hybrid-new/post/1")
        ForumContentEndpoints.addTopic("t-home", "Headset tips", 50)
        val body = JSONObject().put("name", "Forum home welcome").put("content", "Hello").put("user_id", "u-home").toString()
        OkHttpClient().newCall(Request.Builder().url("$server/ttarch/api/content/v1/content/create?app_id=1")
            .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close()

        val home = openForum().getTabFragment(0) as ForumTabHomeFragment
        waitFor { home.bannerResources.isNotEmpty() && home.topicItems.data != null && home.contentItems.isNotEmpty() }

        assertEquals("Spring event", home.bannerResources[0].name)
        assertEquals(View.VISIBLE, home.bannerHeaderView!!.visibility)
        assertTrue(home.topicItems.data!!.any { it.getTopicName() == "Headset tips" })
        assertTrue(home.feedItems.contains(home.topicItems))
        assertTrue(home.feedItems.any { it is BeanContentItem && it.getMainTitle() == "Forum home welcome" })
    }

    @Test
    fun boardTabShowsTheCategoriesAndOpensABoard() {
        ForumContentEndpoints.addCategory("fb-root", "Devices")
        ForumContentEndpoints.addCategory("fb-pad", "Controllers", "fb-root")
        val forum = openForum()
        forum.viewPager.currentItem = 2
        val board = forum.getTabFragment(2) as ForumTabBoardFragment
        waitFor { board.categories.any { it.categoryId == "fb-root" } && board.titleAdapter.getViewByPosition(1, R.id.title) != null }

        val position = board.categories.indexOfFirst { it.categoryId == "fb-root" }
        (board.titleAdapter.getViewByPosition(position, R.id.title) as RadioButton).performClick()
        waitFor { board.listAdapter.data.map { (it as BeanCategory).category.categoryId } == listOf("fb-pad") }
        assertEquals(listOf("fb-pad"), board.listAdapter.data.map { (it as BeanCategory).category.categoryId })
        assertEquals("fb-root", board.selectedCategoryId)

        waitFor { board.listAdapter.getViewByPosition(0, R.id.item_layout) != null }
        board.listAdapter.getViewByPosition(0, R.id.item_layout)!!.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertTrue(intent.toUri(0), intent.toUri(0).contains("hybrid-new/category/fb-pad"))
    }
}

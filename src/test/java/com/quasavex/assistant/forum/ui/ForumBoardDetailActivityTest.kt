package com.quasavex.assistant.forum.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import backend.LocalBackend
import backend.ForumContentEndpoints
import com.quasavex.assistant.forum.ui.fragment.BoardTabAllFragment
import com.quasavex.assistant.forum.ui.fragment.BoardTabEssenceFragment
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A board's page: its name and post counts in the header, its posts in the All tab, the featured ones in the other. */
@RunWith(RobolectricTestRunner::class)
class ForumBoardDetailActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: String

    @Before
    fun setUp() {
        server = LocalBackend.start()
    }

    /** Publishes a post in the board, as the forum server stores it. */
    private fun publish(boardId: String, title: String): String {
        val body = JSONObject().put("name", title).put("content", "$title text").put("category_id", boardId).toString()
        val request = Request.Builder().url("$server/ttarch/api/content/v1/content/create?app_id=1")
            .post(RequestBody.create(MediaType.parse("application/json"), body)).build()
        OkHttpClient().newCall(request).execute().use { response ->
            return JSONObject(response.body()!!.string()).getJSONObject("data").getString("item_id")
        }
    }

    private fun open(boardId: String, name: String): ForumBoardDetailActivity {
        val intent = Intent(app, ForumBoardDetailActivity::class.java).putExtra("title", name).putExtra("area_id", boardId)
        return Robolectric.buildActivity(ForumBoardDetailActivity::class.java, intent).setup().get()
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun boardPageShowsTheBoardAndItsPosts() {
        ForumContentEndpoints.addCategory("board-1", "VR Games")
        publish("board-1", "First impressions")
        val featured = publish("board-1", "Best settings")
        ForumContentEndpoints.feature(featured)
        publish("board-2", "Elsewhere")

        val activity = open("board-1", "VR Games")
        val all = activity.fragments[0] as BoardTabAllFragment
        val essence = activity.fragments[1] as BoardTabEssenceFragment
        waitUntil { activity.topCategoryCount.text.toString() == "2" && all.adapter.data.size == 2 && essence.contentAdapter.data.size == 1 }

        assertEquals("VR Games", activity.topCategoryName.text.toString())
        assertEquals("2", activity.topCategoryCount.text.toString())
        assertEquals("2", activity.topCategoryCountNew.text.toString())
        assertEquals(listOf("Best settings", "First impressions"), all.adapter.data.map { it.getMainTitle() })
        assertEquals(listOf("Best settings"), essence.contentAdapter.data.map { it.getMainTitle() })
    }

    @Test
    fun emptyBoardShowsTheEmptyState() {
        ForumContentEndpoints.addCategory("board-empty", "Quiet corner")

        val activity = open("board-empty", "Quiet corner")
        val all = activity.fragments[0] as BoardTabAllFragment
        waitUntil { all.mEmptyStateContainer.visibility == View.VISIBLE }

        assertEquals(0, all.adapter.data.size)
        assertEquals(View.VISIBLE, all.mEmptyStateContainer.visibility)
        assertEquals(0, all.mEmptyStateView.type)
        assertEquals("0", activity.topCategoryCount.text.toString())
    }

    @Test
    fun newIntentForAnotherBoardTakesItsId() {
        val activity = open("board-1", "VR Games")
        activity.onNewIntent(Intent(app, ForumBoardDetailActivity::class.java).putExtra("title", "Quiet corner").putExtra("area_id", "board-empty"))
        assertEquals("board-empty", activity.areaId)
    }
}

package com.quasavex.assistantphone.store

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.P23Endpoints
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quasavex.assistantphone.bean.ShopSearchResultBean
import com.quasavex.assistantphone.store.activity.AppDetailActivity
import com.quasavex.assistantphone.store.activity.CommentActivity
import com.quasavex.assistantphone.store.activity.StoreListActivity
import com.quasavex.assistantphone.store.bean.Comment
import com.quasavex.assistantphone.store.bean.StoreItemBean
import com.quasavex.assistantphone.store.fragment.RankingFragment
import com.quasavex.assistantphone.store.util.CommonUtils
import com.quasavex.assistantphone.store.util.UrlUtils
import com.quasavex.assistantphone.store.widget.CommentDialog
import com.quasavex.assistantphone.ui.ShopSearchActivity
import com.quasavex.assistantphone.widget.SearchView
import android.widget.TextView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StorePagesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        P23Endpoints.reset()
        P23Endpoints.addApp("a1", "Beat Run", 0, "Pcoin", 3, 7, 10)
        P23Endpoints.addApp("a2", "Zen Garden", 60, "Pcoin", 3, 7, 50)
        P23Endpoints.addApp("a3", "Chess", 0, "Pcoin", 4, 7, 30)
    }

    private fun await(what: String, done: () -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }

    @Suppress("UNCHECKED_CAST")
    private fun names(list: RecyclerView) =
        (list.adapter as BaseQuickAdapter<StoreItemBean, *>).data.map { it.appName }

    @Test
    fun categoryPageListsTheAppsOfItsCategoryFromTheStore() {
        val intent = Intent(app, StoreListActivity::class.java)
            .putExtra("title", "Games").putExtra("tagId", 7).putExtra("type", 3)
        val activity = Robolectric.buildActivity(StoreListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_container)

        await("the category page") { names(list).isNotEmpty() }
        assertEquals(listOf("Beat Run", "Zen Garden"), names(list))
    }

    @Test
    fun downloadRankingPutsTheMostDownloadedAppFirst() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(host).apply { id = 0x7f0f1234 }
        host.setContentView(container)
        host.supportFragmentManager.beginTransaction().add(container.id, RankingFragment.newInstance(0)).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rv_container)

        await("the ranking") { names(list).size == 3 }
        assertEquals(listOf("Zen Garden", "Chess", "Beat Run"), names(list))
    }

    @Test
    fun reloadingARankingThatIsNowEmptyClearsTheOldRows() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(host).apply { id = 0x7f0f1234 }
        host.setContentView(container)
        host.supportFragmentManager.beginTransaction().add(container.id, RankingFragment.newInstance(0)).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rv_container)
        await("the ranking") { names(list).size == 3 }

        P23Endpoints.reset()
        host.findViewById<View>(R.id.tv_reload).performClick()
        await("the emptied ranking") { names(list).isEmpty() }
    }

    private fun comment(appId: String, user: String, stars: Int, text: String) {
        val body = FormBody.Builder().add("app_id", appId).add("user_unique_id", user).add("username", user)
            .add("stars", stars.toString()).add("comment", text).build()
        OkHttpClient().newCall(Request.Builder().url(UrlUtils.getCommentsRequest(appId, 1, 1).url().newBuilder()
            .encodedPath("/api/store/comment/add").query(null).build()).post(body).build()).execute().close()
    }

    @Test
    fun commentPageShowsTheCommentsAndTheirAverageScore() {
        comment("a1", "ann", 5, "Great fun to play")
        comment("a1", "bob", 2, "Levels are far too short")
        val intent = Intent(app, CommentActivity::class.java).putExtra("app_id", "a1")
        val activity = Robolectric.buildActivity(CommentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_comment)

        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<Comment, *>
        await("the comments") { adapter.data.size == 2 }
        assertEquals("评分及评论（2）", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf(2, 5), adapter.data.map { it.stars })
    }

    @Test
    fun aFirstCommentIsWrittenFromTheCommentPage() {
        val intent = Intent(app, CommentActivity::class.java).putExtra("app_id", "a3").putExtra("token", "tok-c")
            .putExtra("unique_id", "cat").putExtra("username", "Cat").putExtra("icon_url", "icon")
        val activity = Robolectric.buildActivity(CommentActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.bt_send_comment).performClick()
        await("the comment dialog") { activity.supportFragmentManager.findFragmentByTag("CommentDialog") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("CommentDialog") as CommentDialog).requireView()
        dialog.findViewById<android.widget.RatingBar>(R.id.rb_comment).rating = 4f
        dialog.findViewById<android.widget.EditText>(R.id.et_comment).setText("Calm and clever")
        dialog.findViewById<View>(R.id.tv_commit).performClick()

        @Suppress("UNCHECKED_CAST")
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_comment).adapter as BaseQuickAdapter<Comment, *>
        await("the new comment") { adapter.data.size == 1 }
        assertEquals(listOf("Calm and clever"), adapter.data.map { it.content })
    }

    @Test
    fun searchListsTheAppsWhoseNameHoldsTheWords() {
        val activity = Robolectric.buildActivity(ShopSearchActivity::class.java).setup().get()
        val field = activity.findViewById<SearchView>(R.id.search_view).editTextInstance
        field.setText("GARDEN")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = activity.findViewById<RecyclerView>(R.id.rv_container)

        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<ShopSearchResultBean, *>
        await("the search") { adapter.data.isNotEmpty() }
        assertEquals(listOf("Zen Garden"), adapter.data.map { it.appName })
    }

    @Test
    fun buyingWithoutLoginFailsAndAnUnpaidOrderIsNotBought() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result = ""
        val callback = object : IPayCallback {
            override fun onSuccess() { result = "paid" }
            override fun onFailure() { result = "failed" }
        }
        CommonUtils.startPay(host, "a2", callback)
        assertEquals("failed", result)

        result = ""
        StorePayManager.getInstance().init(host, callback).buy("a2")
        await("the order") { result.isNotEmpty() }
        assertEquals("failed", result)

        P23Endpoints.setPaid("a2")
        result = ""
        StorePayManager.getInstance().init(host, callback).buy("a2")
        await("the paid order") { result.isNotEmpty() }
        assertEquals("paid", result)
    }

    @Test
    fun categoryRowOpensTheAppPageWithItsPrice() {
        val intent = Intent(app, StoreListActivity::class.java)
            .putExtra("title", "Games").putExtra("tagId", 7).putExtra("type", 3)
        val activity = Robolectric.buildActivity(StoreListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_container)
        await("the category page") { names(list).isNotEmpty() }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (list.adapter as BaseQuickAdapter<*, *>).getViewByPosition(1, R.id.rl_game_detail)!!.performClick()

        val page = Robolectric.buildActivity(AppDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        await("the app page") { page.findViewById<TextView>(R.id.tv_game_title).text.isNotEmpty() }
        assertEquals("Zen Garden", page.findViewById<TextView>(R.id.tv_game_title).text.toString())
        assertEquals("¥6.00", page.findViewById<TextView>(R.id.tv_buy).text.toString())
    }
}

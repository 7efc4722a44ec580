package com.quasavex.assistant.forum.ui.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.waitOnMainLooper
import backend.LocalBackend
import backend.ForumContentEndpoints
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.quasavex.assistant.forum.bean.ArticleInfo
import com.quasavex.assistant.forum.ui.ArticleDetailActivity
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
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config

/** Report a post: the post page's content.report call opens the report sheet; a reason goes to the forum server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class RepostDialogFragmentTest {
    @Test
    fun pagesReportCallOpensTheSheetAndAReasonReachesTheForum() {
        val app = RuntimeEnvironment.getApplication()
        FirstStart.agree()
        AccountTestSupport.logInAs("+8613800003301")
        val server = LocalBackend.start()
        val body = JSONObject().put("name", "Spam post").put("content", "Buy now").put("user_id", "u-9").toString()
        val created = OkHttpClient().newCall(Request.Builder().url("$server/ttarch/api/content/v1/content/create?app_id=1")
            .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().use { JSONObject(it.body()!!.string()) }
        val itemId = created.getJSONObject("data").getString("item_id")

        val info = ArticleInfo().apply {
            this.itemId = itemId
            url = "https://forum.example/article/$itemId"
        }
        val intent = Intent(app, ArticleDetailActivity::class.java).putExtra("article_info", info)
        val activity = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        val entry = shadowOf(activity.webView).getJavascriptInterface(JsBridgeManager.JS_OBJECT)
        val call = entry.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        call.invoke(entry, JSONObject().put("func", "content.report").put("params", JSONObject()).put("__callback_id", "r1").toString())
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.findFragmentByTag("RepostDialogFragment") as RepostDialogFragment
        val list = findList(sheet.requireView())
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 3000)
        assertEquals(6, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitOnMainLooper { ForumContentEndpoints.tipOffs.containsKey(itemId) }
        assertEquals(2, ForumContentEndpoints.tipOffs[itemId]!!.single().getInt("tipoff_type"))
    }

    private fun findList(view: View): RecyclerView = view as? RecyclerView
        ?: (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf { runCatching { findList(view.getChildAt(it)) }.getOrNull() }
}

package com.quasavex.assistantphone.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.waitOnMainLooper
import backend.BbsEndpoints
import backend.P23Endpoints
import com.blankj.utilcode.util.GsonUtils
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.router.SmartRouter
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.bean.TopEssenceBean
import com.quasavex.assistantphone.ui.fragment.NewForumAreaDetailAllFragment
import com.quasavex.assistantphone.ui.view.NewForumAreaDetailSortDialog
import com.quasavex.assistantphone.ui.view.UserDetailActivity
import com.quasavex.assistantphone.usercenter.UserManager
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth
import com.quasavex.assistantphone.utils.UrlUtils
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
import org.robolectric.annotation.Config
import java.net.URLEncoder

/** An area page lists the posts published in it, drawn on a phone's screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"], qualifiers = "w360dp-h640dp")
class NewForumAreaDetailActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openArea(id: Int = 8): NewForumAreaDetailActivity {
        SmartRouter.buildRoute(app, "//assistant/forum_area_detail").withParam("area_id", id).withParam("title", "新手交流").open()
        return Robolectric.buildActivity(NewForumAreaDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun aPostPublishedInAnAreaIsDrawnOnItsPageAndItsAuthorsAvatarOpensTheAuthorsPage() {
        BbsEndpoints.addBoard("综合区", 8, "新手交流")
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInToForumAs("+8613800004301")

        // The area page's post button opens the post page on this area, where the user writes and publishes.
        openArea().findViewById<View>(R.id.post_button).performClick()
        var toPost: Intent? = null
        waitOnMainLooper { toPost = shadowOf(app).nextStartedActivity; toPost != null }
        val post = Robolectric.buildActivity(PostActivity::class.java, toPost).setup().get()
        post.findViewById<TextView>(R.id.choose_type).text = "交流分享"
        val editor = post.findViewById<WebView>(R.id.editor)
        shadowOf(editor).webViewClient.shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode("<p>" + "头显今天第一次连上了手机，".repeat(4) + "</p>", "UTF-8"))
        post.findViewById<EditText>(R.id.input_title).setText("第一次连上头显")
        post.findViewById<View>(R.id.post_button).performClick()
        waitOnMainLooper { post.isFinishing }
        // The forum then makes the user a moderator, who marks the post digest.
        P23Endpoints.setForumRole("+8613800004301", "admin")
        val auth = GsonUtils.fromJson(UserManager.getInstance().authorization, NewForumAuth::class.java).authorization
        val digest = TopEssenceBean().apply { tid = BbsEndpoints.threadsOf("8").single().getInt("tid"); type = 1 }
        OkHttpClient().newCall(UrlUtils.setTopEssenceRequest(auth, digest)).execute().close()

        // The area page, opened again, draws the post's row on the screen; a tap on its author's avatar opens the author's page.
        val area = openArea()
        val all = area.supportFragmentManager.fragments.filterIsInstance<NewForumAreaDetailAllFragment>().single()
        val list = all.requireView().findViewById<RecyclerView>(R.id.rv_container)
        var row: View? = null
        waitOnMainLooper { row = list.findViewHolderForAdapterPosition(0)?.itemView; row != null }
        assertTrue(row!!.findViewById<TextView>(R.id.main_title_area_detail).text.endsWith("第一次连上头显"))
        // The page's controls show an icon or a word: back, search, the digest badge, and the sort sheet's rows.
        assertTrue(area.findViewById<ImageView>(R.id.iv_back).drawable != null && row!!.findViewById<ImageView>(R.id.do_essence).drawable != null)
        assertEquals(View.VISIBLE, row!!.findViewById<View>(R.id.do_essence).visibility)
        assertEquals("搜索", area.findViewById<TextView>(R.id.search_button).text.toString())
        area.findViewById<View>(R.id.sort_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sort = area.supportFragmentManager.findFragmentByTag("NewForumAreaDetailSortDialog") as NewForumAreaDetailSortDialog
        assertEquals(listOf("最新发布", "最新回复"), listOf(R.id.last_post, R.id.last_comment).map { sort.findViewById<TextView>(it).text.toString() })
        sort.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        val avatar = row!!.findViewById<View>(R.id.avatar)
        val at = IntArray(2).also { avatar.getLocationInWindow(it) }
        assertTrue(avatar.isShown && avatar.width > 0 && at[1] + avatar.height <= area.window.decorView.height)
        val time = SystemClock.uptimeMillis()
        val x = at[0] + avatar.width / 2f
        val y = at[1] + avatar.height / 2f
        area.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        area.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UserDetailActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun aFingerOnAnAreaRowOpensItsPostOnTheDefaultTestScreen() {
        BbsEndpoints.addBoard("综合区", 9, "新手交流")
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInToForumAs("+8613800004302")
        val auth = GsonUtils.fromJson(UserManager.getInstance().authorization, NewForumAuth::class.java).authorization
        val thread = JSONObject().put("tid", 0).put("fid", 9).put("subject", "镜片起雾").put("message", "<p>镜片起雾</p>")
        OkHttpClient().newCall(Request.Builder().url(UrlUtils.postUrl()).addHeader("Authorization", auth)
            .post(RequestBody.create(MediaType.parse("application/json"), thread.toString())).build()).execute().close()

        // The area page lists the post; a finger on the part of its row the list shows opens that post.
        val area = openArea(9)
        val all = area.supportFragmentManager.fragments.filterIsInstance<NewForumAreaDetailAllFragment>().single()
        val list = all.requireView().findViewById<RecyclerView>(R.id.rv_container)
        var row: View? = null
        waitOnMainLooper { row = list.findViewHolderForAdapterPosition(0)?.itemView; row != null }
        assertTrue(row!!.findViewById<TextView>(R.id.main_title_area_detail).text.endsWith("镜片起雾"))
        val shown = android.graphics.Rect()
        assertTrue(row!!.getGlobalVisibleRect(shown) && shown.height() > 10)
        val time = SystemClock.uptimeMillis()
        val x = shown.exactCenterX()
        val y = shown.top + 5f
        area.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        area.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(BbsEndpoints.threadsOf("9").single().getInt("tid"), opened.getIntExtra("tid", 0))
    }

    @Test
    fun aPostWhosePictureFieldHoldsOneAddressAndATrailingCommaIsListedWithItsOnePicture() {
        BbsEndpoints.addBoard("综合区", 16, "新手交流")
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInToForumAs("+8613800004303")
        val auth = GsonUtils.fromJson(UserManager.getInstance().authorization, NewForumAuth::class.java).authorization
        // Another client published the post with one picture, its address followed by a comma.
        val thread = JSONObject().put("tid", 0).put("fid", 16).put("subject", "手柄配对").put("message", "<p>手柄配对</p>")
            .put("appPictureUrl", "https://img.example/pair.png,")
        OkHttpClient().newCall(Request.Builder().url(UrlUtils.postUrl()).addHeader("Authorization", auth)
            .post(RequestBody.create(MediaType.parse("application/json"), thread.toString())).build()).execute().close()

        // The area page lists the post with that one picture.
        val area = openArea(16)
        val all = area.supportFragmentManager.fragments.filterIsInstance<NewForumAreaDetailAllFragment>().single()
        val list = all.requireView().findViewById<RecyclerView>(R.id.rv_container)
        var row: View? = null
        waitOnMainLooper { row = list.findViewHolderForAdapterPosition(0)?.itemView; row != null }
        assertTrue(row!!.findViewById<TextView>(R.id.main_title_area_detail).text.endsWith("手柄配对"))
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(R.id.pic_1, R.id.pic_2, R.id.pic_3).map { row!!.findViewById<View>(it).visibility })
    }
}

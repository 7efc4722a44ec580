package com.quasavex.assistantphone.ui

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.waitOnMainLooper
import backend.LocalBackend
import backend.BbsEndpoints
import backend.P23Endpoints
import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.widgets.WheelDayPicker
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker
import com.aigestudio.wheelpicker.widgets.WheelYearPicker
import com.blankj.utilcode.util.GsonUtils
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.router.SmartRouter
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.adapter.NewForumAreaDetailListAdapter
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.bean.TopEssenceBean
import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivityTest
import com.quasavex.assistantphone.ui.fragment.NewForumAreaDetailAllFragment
import com.quasavex.assistantphone.ui.fragment.NewForumAreaDetailEssenceFragment
import com.quasavex.assistantphone.usercenter.UserManager
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth
import com.quasavex.assistantphone.utils.UrlUtils
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.text.SimpleDateFormat

/** The older post page: a post opened by its link shows its detail, keeps the comments sent on it, and a moderator's digest reaches the area page's digest tab;
 *  likes, favourites and a cancelled digest are kept by the forum; the page and its moderator dialogs show a word or a picture on each of their controls,
 *  the dialogs only the part for their switch's state; a post's top dialog shows the top times the forum holds.
 *  The app's sign-in outlives a test in this JVM (utilcode's SPUtils keeps its preferences), so the tests run by name: the guest's first. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class ArticleDetailActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : View> ArticleDetailActivity.dialogView(tag: String, id: Int): T =
        supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(id)

    /** The words that the dialog under [tag] shows on the views [ids]; each must be on screen. */
    private fun ArticleDetailActivity.dialogWords(tag: String, vararg ids: Int): List<String> = ids.map {
        dialogView<TextView>(tag, it).apply { assertTrue(isShown) }.text.toString()
    }

    /** Whether each of the views [ids] of the dialog under [tag] is on screen. */
    private fun ArticleDetailActivity.dialogShows(tag: String, vararg ids: Int): List<Boolean> = ids.map { dialogView<View>(tag, it).isShown }

    private fun ArticleDetailActivity.showsPictures(vararg ids: Int) = ids.forEach { assertNotNull(findViewById<ImageView>(it).drawable) }

    /** Publishes a post on board [fid] with the forum sign-in [auth]; its tid. */
    private fun publish(auth: String, fid: Int, subject: String): Int {
        val thread = JSONObject().put("tid", 0).put("fid", fid).put("subject", subject).put("message", "<p>$subject</p>")
        OkHttpClient().newCall(Request.Builder().url(UrlUtils.postUrl()).addHeader("Authorization", auth)
            .post(RequestBody.create(MediaType.parse("application/json"), thread.toString())).build()).execute().close()
        return BbsEndpoints.threadsOf(fid.toString()).last().getInt("tid")
    }

    /** The older post page opened from the first row of an area page's [list], once its moderator's button shows. */
    private fun openFirstRow(list: RecyclerView): ActivityController<ArticleDetailActivity> {
        var row: View? = null
        waitOnMainLooper { row = list.findViewHolderForAdapterPosition(0)?.itemView; row != null }
        row!!.findViewById<View>(R.id.item_layout).performClick()
        val page = Robolectric.buildActivity(ArticleDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The moderator's button and the page's counts have come, so a tap is not overwritten by a late count.
        waitOnMainLooper { page.get().findViewById<View>(R.id.admin_btn).visibility == View.VISIBLE
            && page.get().findViewById<TextView>(R.id.reply_num).text.isNotEmpty() }
        return page
    }

    /** The older post page of [tid] opened by its link, over the main screen the splash started; [use] it, then it is closed. */
    private fun openPost(tid: Int, use: (ArticleDetailActivity) -> Unit) {
        val starts = FirstStart.openPostLink(tid)
        Robolectric.buildActivity(MainActivity::class.java, starts.first { it.component!!.className == MainActivity::class.java.name }).setup()
        val page = Robolectric.buildActivity(ArticleDetailActivity::class.java,
            starts.single { it.component!!.className == ArticleDetailActivity::class.java.name }).setup()
        use(page.get())
        page.pause().stop().destroy()
    }

    @Test
    fun aGuestWhoSignsInFromThePostPageCommentsThereAtOnceAndSeesNoModeratorButton() {
        BbsEndpoints.addBoard("综合区", 12, "新手交流")
        FirstStart.agreeAndClearStarts()
        // Another member's post: that member's forum sign-in comes from the forum for their account token.
        val signIn = Request.Builder().url(LocalBackend.start() + "/api/sys/app/getUser").post(FormBody.Builder().add("token", "author-12").build()).build()
        val author = JSONObject(OkHttpClient().newCall(signIn).execute().body()!!.string()).getJSONObject("data").getString("Authorization")
        val tid = publish(author, 12, "头显起雾")

        // A guest opens the post, taps the comment bar and signs in as a plain member from the sign-in it opens.
        openPost(tid) { post ->
            idle()
            post.findViewById<View>(R.id.write_comment).performClick()
            AccountTestSupport.logInToForumAs("+8613800006102")
            idle()

            // Back on the post, the comment is sent at once; a plain member has no moderator's button.
            post.findViewById<View>(R.id.write_comment).performClick()
            idle()
            val text = post.dialogView<EditText>("ArticleWriteCommentDialog", R.id.comment_edit_text).apply { setText("我的也起雾") }
            post.dialogView<View>("ArticleWriteCommentDialog", R.id.send_comment).performClick()
            waitOnMainLooper { text.text.isEmpty() }
            // It is sent as the member just signed in (not refused, nor sent under a forum sign-in read before this one was stored).
            val member = GsonUtils.fromJson(UserManager.getInstance().authorization, NewForumAuth::class.java).userId
            assertEquals(listOf("我的也起雾" to member), BbsEndpoints.commentsOf(tid).map { it.getString("message") to it.getString("author") })
            assertNotEquals(View.VISIBLE, post.findViewById<View>(R.id.admin_btn).visibility)
        }
    }

    @Test
    fun theCommentCounterShowsTheTypedLength() {
        BbsEndpoints.addBoard("综合区", 13, "新手交流")
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInToForumAs("+8613800006103")
        val tid = publish(GsonUtils.fromJson(UserManager.getInstance().authorization, NewForumAuth::class.java).authorization, 13, "镜片起雾")

        openPost(tid) { post ->
            idle()
            post.findViewById<View>(R.id.write_comment).performClick()
            idle()
            post.dialogView<EditText>("ArticleWriteCommentDialog", R.id.comment_edit_text).setText("Mine fogs too; the wipes help")
            assertEquals("29/200", post.dialogView<TextView>("ArticleWriteCommentDialog", R.id.limit_num).text.toString())
        }
    }

    @Test
    fun aModeratorCommentsOnAPostOpenedByItsLinkAndMarksItDigest() {
        BbsEndpoints.addBoard("综合区", 11, "新手交流")
        P23Endpoints.setForumRole("+8613800006101", "admin")
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInToForumAs("+8613800006101")
        val auth = GsonUtils.fromJson(UserManager.getInstance().authorization, NewForumAuth::class.java).authorization
        val thread = JSONObject().put("tid", 0).put("fid", 11).put("subject", "第一次连上头显").put("message", "<p>连上了</p>")
        OkHttpClient().newCall(Request.Builder().url(UrlUtils.postUrl()).addHeader("Authorization", auth)
            .post(RequestBody.create(MediaType.parse("application/json"), thread.toString())).build()).execute().close()
        val tid = BbsEndpoints.threadsOf("11").single().getInt("tid")

        // The post's link from outside: the splash opens the main screen and the older post page over it; its detail shows the moderator's button.
        val post = Robolectric.buildActivity(ArticleDetailActivity::class.java,
            FirstStart.openPostLink(tid).single { it.component!!.className == ArticleDetailActivity::class.java.name }).setup().get()
        // The like and favourite buttons show a picture, and so do the back arrow and the moderator's menu once it shows.
        post.showsPictures(R.id.bottom_good, R.id.iv_collect_post_detail)
        waitOnMainLooper { post.findViewById<View>(R.id.admin_btn).visibility == View.VISIBLE }
        post.showsPictures(R.id.iv_back, R.id.admin_btn)

        // A text comment, then one with a picture chosen from the gallery.
        post.findViewById<View>(R.id.write_comment).performClick()
        idle()
        val text = post.dialogView<EditText>("ArticleWriteCommentDialog", R.id.comment_edit_text).apply { setText("我也连上了") }
        post.dialogView<View>("ArticleWriteCommentDialog", R.id.send_comment).performClick()
        waitOnMainLooper { BbsEndpoints.commentsOf(tid).size == 1 }
        // The page clears the sent text before the user writes the next one.
        waitOnMainLooper { text.text.isEmpty() }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(UploadGalleryActivityTest.PhotoStore::class.java, MediaStore.AUTHORITY)
        val file = File(app.filesDir, "shot.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val picture = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Images.Media.DATA, file.path) })
        post.findViewById<View>(R.id.write_comment).performClick()
        idle()
        post.dialogView<View>("ArticleWriteCommentDialog", R.id.choose_pic).performClick()
        shadowOf(post).receiveResult(shadowOf(post).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture))
        idle()
        post.dialogView<EditText>("ArticleWriteCommentDialog2", R.id.comment_edit_text).setText("截图")
        post.dialogView<View>("ArticleWriteCommentDialog2", R.id.send_comment).performClick()
        waitOnMainLooper { BbsEndpoints.commentsOf(tid).size == 2 }
        assertEquals(listOf("我也连上了" to "", "截图" to MyApplication.getOssPicture() + "shot.jpg"),
            BbsEndpoints.commentsOf(tid).map { it.getString("message") to it.getString("commentPictureUrl") })

        // The moderator's menu: the top dialog, its switch off, shows no times nor reason; switched on, it says what each of its controls is; the moderator closes it.
        post.findViewById<View>(R.id.admin_btn).performClick()
        idle()
        post.dialogView<View>("AdminOperationDialog", R.id.reason_3).performClick()
        idle()
        assertEquals(listOf(false, false, false), post.dialogShows("TopDialog", R.id.start_time_tv, R.id.end_time_tv, R.id.des_edit_text))
        post.dialogView<View>("TopDialog", R.id.switch_top).performClick()
        assertTrue(post.dialogView<View>("TopDialog", R.id.des_edit_text).isShown)
        assertEquals(listOf("确定", "取消", "置顶", "设为置顶", "请选择", "请选择"), post.dialogWords("TopDialog",
            R.id.confirm, R.id.cancel, R.id.switch_top, R.id.sub_title, R.id.start_time_tv, R.id.end_time_tv))
        post.dialogView<View>("TopDialog", R.id.cancel).performClick()
        idle()

        // The moderator marks the post digest from the moderator's menu.
        post.findViewById<View>(R.id.admin_btn).performClick()
        idle()
        post.dialogView<View>("AdminOperationDialog", R.id.reason_4).performClick()
        idle()
        assertEquals(listOf("取消", "确定"), post.dialogWords("EssenceRecommendDialog", R.id.cancel, R.id.confirm))
        // Its switch off, it says so and asks no reason; switched on, it asks the reason only.
        assertEquals(listOf("精华开关未打开"), post.dialogWords("EssenceRecommendDialog", R.id.close_title))
        assertEquals(listOf(false), post.dialogShows("EssenceRecommendDialog", R.id.des_edit_text))
        post.dialogView<View>("EssenceRecommendDialog", R.id.switch_top).performClick()
        assertEquals(listOf(false, true), post.dialogShows("EssenceRecommendDialog", R.id.close_title, R.id.des_edit_text))
        post.dialogView<EditText>("EssenceRecommendDialog", R.id.des_edit_text).setText("连接经验")
        post.dialogView<View>("EssenceRecommendDialog", R.id.confirm).performClick()
        waitOnMainLooper { post.isFinishing }

        // The area page's digest tab lists the post with its two comments.
        SmartRouter.buildRoute(app, "//assistant/forum_area_detail").withParam("area_id", 11).withParam("title", "新手交流").open()
        val area = Robolectric.buildActivity(NewForumAreaDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val digest = area.supportFragmentManager.fragments.filterIsInstance<NewForumAreaDetailEssenceFragment>().single()
        val adapter = digest.requireView().findViewById<RecyclerView>(R.id.rv_container).adapter as NewForumAreaDetailListAdapter
        waitOnMainLooper { adapter.data.isNotEmpty() }
        assertEquals(listOf("第一次连上头显" to 2), adapter.data.map { it.subject to it.replies })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aModeratorLikesAndKeepsADigestPostFromTheAreaPageAndTakesItsDigestOff() {
        BbsEndpoints.addBoard("综合区", 14, "玩家心得")
        P23Endpoints.setForumRole("+8613800006104", "admin")
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInToForumAs("+8613800006104")
        val forumAuth = GsonUtils.fromJson(UserManager.getInstance().authorization, NewForumAuth::class.java)
        val tid = publish(forumAuth.authorization, 14, "头显续航心得")
        OkHttpClient().newCall(UrlUtils.setTopEssenceRequest(forumAuth.authorization,
            TopEssenceBean().apply { this.tid = tid; type = 1 })).execute().close()

        // The area page's digest tab lists the post; its row opens the older post page.
        fun digestTab(): NewForumAreaDetailEssenceFragment {
            SmartRouter.buildRoute(app, "//assistant/forum_area_detail").withParam("area_id", 14).withParam("title", "玩家心得").open()
            val area = Robolectric.buildActivity(NewForumAreaDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            FirstStart.find(area.window.decorView, "精华")!!.performClick()
            return area.supportFragmentManager.fragments.filterIsInstance<NewForumAreaDetailEssenceFragment>().single()
        }
        val page = openFirstRow(digestTab().requireView().findViewById(R.id.rv_container))
        val post = page.get()

        // A like shows its count; a second tap takes it back.
        val likes = post.findViewById<TextView>(R.id.like_num)
        post.findViewById<View>(R.id.good_layout).performClick()
        waitOnMainLooper { likes.visibility == View.VISIBLE && likes.text.toString() == "1" }
        assertEquals(setOf(forumAuth.userId), BbsEndpoints.likes[tid])
        assertEquals(View.VISIBLE to "1", likes.visibility to likes.text.toString())
        post.findViewById<View>(R.id.good_layout).performClick()
        waitOnMainLooper { likes.visibility == View.GONE }
        assertEquals(View.GONE to emptySet<String>(), likes.visibility to BbsEndpoints.likes[tid])
        // The favourite is kept for this user.
        post.findViewById<View>(R.id.iv_collect_post_detail).performClick()
        waitOnMainLooper { BbsEndpoints.favorites[tid]?.contains(forumAuth.userId) == true }
        assertEquals(setOf(forumAuth.userId), BbsEndpoints.favorites[tid])

        // The moderator switches the digest off and confirms; the area page's digest tab no longer lists the post.
        post.findViewById<View>(R.id.admin_btn).performClick()
        idle()
        post.dialogView<View>("AdminOperationDialog", R.id.reason_4).performClick()
        idle()
        post.dialogView<View>("EssenceRecommendDialog", R.id.switch_top).performClick()
        idle()
        // Turning the digest off asks first, with its two buttons.
        assertEquals(listOf(app.getString(R.string.close_essence_hint), "取消", "确定"),
            post.dialogWords("CommonDialog", R.id.content, R.id.cancel, R.id.confirm))
        post.dialogView<View>("CommonDialog", R.id.confirm).performClick()
        waitOnMainLooper { post.isFinishing }
        page.pause().stop().destroy()
        val digest = digestTab()
        val refresh = digest.requireView().findViewById<SwipeRefreshLayout>(R.id.srl_container)
        waitOnMainLooper { !refresh.isRefreshing }
        assertEquals(0, (digest.requireView().findViewById<RecyclerView>(R.id.rv_container).adapter as NewForumAreaDetailListAdapter).data.size)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aModeratorPutsAPostOnTopAndKeepsItWithNewTimesAndItsTopDialogShowsEachPeriod() {
        BbsEndpoints.addBoard("综合区", 15, "版本公告")
        P23Endpoints.setForumRole("+8613800006105", "admin")
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInToForumAs("+8613800006105")
        publish(GsonUtils.fromJson(UserManager.getInstance().authorization, NewForumAuth::class.java).authorization, 15, "新版本说明")

        // The moderator opens the post from the area page's list and its top dialog from the moderator's menu; [use] it, then the page is closed.
        fun topDialog(use: (ArticleDetailActivity) -> Unit) {
            SmartRouter.buildRoute(app, "//assistant/forum_area_detail").withParam("area_id", 15).withParam("title", "版本公告").open()
            val area = Robolectric.buildActivity(NewForumAreaDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val page = openFirstRow(area.get().supportFragmentManager.fragments.filterIsInstance<NewForumAreaDetailAllFragment>().single()
                .requireView().findViewById(R.id.rv_container))
            page.get().findViewById<View>(R.id.admin_btn).performClick()
            idle()
            page.get().dialogView<View>("AdminOperationDialog", R.id.reason_3).performClick()
            idle()
            use(page.get())
            page.pause().stop().destroy()
            area.pause().stop().destroy()
        }

        // A time picked on the wheels that the top dialog's start or end row opens.
        fun ArticleDetailActivity.pick(row: Int, year: Int, month: Int, day: Int, hour: Int, minute: Int) {
            dialogView<View>("TopDialog", row).performClick()
            idle()
            dialogView<WheelYearPicker>("TopDateChooseDialog", R.id.wheel_picker_year).setSelectedYear(year)
            dialogView<WheelMonthPicker>("TopDateChooseDialog", R.id.wheel_picker_month).setSelectedMonth(month)
            dialogView<WheelDayPicker>("TopDateChooseDialog", R.id.wheel_picker_day).setSelectedDay(day)
            dialogView<WheelPicker>("TopDateChooseDialog", R.id.wheel_picker_hour).setSelectedItemPosition(hour)
            dialogView<WheelPicker>("TopDateChooseDialog", R.id.wheel_picker_minute).setSelectedItemPosition(minute)
            dialogView<View>("TopDateChooseDialog", R.id.confirm).performClick()
            idle()
        }

        // Put on top from 15 March 08:30 to 30 April 22:00, then kept from 20 April 09:05 to 31 May 21:45.
        topDialog { post ->
            post.dialogView<View>("TopDialog", R.id.switch_top).performClick()
            post.pick(R.id.start_time_layout, 2031, 3, 15, 8, 30)
            post.pick(R.id.end_time_layout, 2031, 4, 30, 22, 0)
            post.dialogView<EditText>("TopDialog", R.id.des_edit_text).setText("新版本上线")
            post.dialogView<View>("TopDialog", R.id.confirm).performClick()
            waitOnMainLooper { post.isFinishing }
        }
        topDialog { post ->
            assertEquals(listOf("2031年3月15日 08:30", "2031年4月30日 22:00"), post.dialogWords("TopDialog", R.id.start_time_tv, R.id.end_time_tv))
            post.pick(R.id.start_time_layout, 2031, 4, 20, 9, 5)
            post.pick(R.id.end_time_layout, 2031, 5, 31, 21, 45)
            post.dialogView<View>("TopDialog", R.id.confirm).performClick()
            waitOnMainLooper { post.isFinishing }
        }
        topDialog { post ->
            assertEquals(listOf("2031年4月20日 09:05", "2031年5月31日 21:45"), post.dialogWords("TopDialog", R.id.start_time_tv, R.id.end_time_tv))
        }
        // The forum holds the kept period as times (the phone's local time, as the dialog sends it).
        val local = SimpleDateFormat("yyyy-MM-dd HH:mm")
        assertEquals(local.parse("2031-04-20 09:05")!!.time to local.parse("2031-05-31 21:45")!!.time,
            BbsEndpoints.threadsOf("15").single().let { it.getLong("topstarttime") to it.getLong("topendtime") })
    }
}

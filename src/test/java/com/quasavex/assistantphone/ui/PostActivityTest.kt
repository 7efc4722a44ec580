package com.quasavex.assistantphone.ui

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import backend.BbsEndpoints
import app.network.waitOnMainLooper
import com.bytedance.account.sdk.login.AccountTestSupport
import com.blankj.utilcode.util.GsonUtils
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivityTest
import com.quasavex.assistantphone.ui.view.NewForumPostQuitDialog
import com.quasavex.assistantphone.ui.view.UserDetailActivity
import com.quasavex.assistantphone.usercenter.UserManager
import com.quasavex.assistantphone.usercenter.bean.NewForumAuth
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import javax.imageio.ImageIO
import org.robolectric.annotation.Config

/** Writing a post from a board: an untitled post is refused with the page's hint, a written one reaches the forum. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class PostActivityTest {
    private val body = "<p>" + "今天把头显连上手机，投屏和相册都能用，".repeat(4) + "</p>"

    @Before
    fun setUp() {
        BbsEndpoints.addBoard("综合区", 7, "新手交流")
        // The user signs in with an SMS code and the login page ends its flow; the app then signs in to the forum.
        FirstStart.agree()
        AccountTestSupport.logInToForumAs("+8613800004201")
    }

    private fun open(): PostActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PostActivity::class.java)
            .putExtra("isFromArea", true).putExtra("tv_title_area", "新手交流").putExtra("choosedFid", 7)
        val activity = Robolectric.buildActivity(PostActivity::class.java, intent).setup().get()
        activity.findViewById<TextView>(R.id.choose_type).text = "交流分享"
        val editor = activity.findViewById<WebView>(R.id.editor)
        shadowOf(editor).webViewClient.shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode(body, "UTF-8"))
        return activity
    }

    @Test
    fun untitledPostIsRefusedAndAWrittenOneIsPublished() {
        val activity = open()
        activity.findViewById<View>(R.id.post_button).performClick()
        val hint = activity.findViewById<TextView>(R.id.error_hint)
        assertEquals(activity.getString(R.string.post_error_title_hint), hint.text.toString())

        // Leaving the written post asks what to do; each of its three rows reads its action, and "continue" keeps the page.
        activity.findViewById<View>(R.id.iv_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val quit = activity.supportFragmentManager.findFragmentByTag("NewForumPostQuitDialog") as NewForumPostQuitDialog
        assertEquals(listOf("不保存退出", "继续编辑", "保存草稿"),
            listOf(R.id.quit, R.id.continue_edit, R.id.save_content).map { quit.findViewById<TextView>(it).text.toString() })
        quit.findViewById<View>(R.id.continue_edit).performClick()

        activity.findViewById<EditText>(R.id.input_title).setText("头显连接心得")
        activity.findViewById<View>(R.id.post_button).performClick()
        var waited = 0
        while (BbsEndpoints.threadsOf("7").isEmpty() && waited++ < 200) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
        val thread = BbsEndpoints.threadsOf("7").single()
        assertEquals("头显连接心得", thread.optString("subject"))
        assertEquals(body, thread.optString("message"))
    }

    @Test
    fun leavingATitledPostWhoseBodyIsOneLineBreakAsksWhatToDo() {
        val activity = open()
        val editor = activity.findViewById<WebView>(R.id.editor)
        shadowOf(editor).webViewClient.shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode("<br>", "UTF-8"))
        activity.findViewById<EditText>(R.id.input_title).setText("头显连接心得")

        activity.findViewById<View>(R.id.iv_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, activity.isFinishing)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("NewForumPostQuitDialog"))
    }

    @Test
    fun chosenPictureIsUploadedAndReadBackByItsUrl() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(UploadGalleryActivityTest.PhotoStore::class.java, MediaStore.AUTHORITY)
        val file = File(app.filesDir, "headset.jpg").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        val picture = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Images.Media.DATA, file.path) })
        val activity = open()
        activity.findViewById<View>(R.id.action_insert_image).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture))
        waitOnMainLooper { activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        assertArrayEquals(byteArrayOf(7, 8, 9), URL(MyApplication.getOssPicture() + "headset.jpg").readBytes())
    }

    /** The web views' script runner: keeps each script the app runs in a page (the editor page's own commands). */
    @Implements(WebView::class)
    class ScriptsRun : ShadowWebView() {
        @Implementation
        override fun evaluateJavascript(script: String?, callback: ValueCallback<String>?) {
            scripts += script.orEmpty()
            super.evaluateJavascript(script, callback)
        }

        companion object {
            val scripts = mutableListOf<String>()
        }
    }

    @Test
    @Config(shadows = [ScriptsRun::class])
    fun aPublishedPostsPictureLoadsOnTheAuthorsPage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(UploadGalleryActivityTest.PhotoStore::class.java, MediaStore.AUTHORITY)
        val file = File(app.filesDir, "lake.png").also { ImageIO.write(BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB), "png", it) }
        val picture = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Images.Media.DATA, file.path) })
        val activity = open()
        val editor = activity.findViewById<WebView>(R.id.editor)
        shadowOf(editor).webViewClient.onPageFinished(editor, "file:///android_asset/editor/editor.html")

        // The chosen picture is uploaded and the editor page inserts it where the app says, handing back the post's HTML.
        activity.findViewById<View>(R.id.action_insert_image).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture))
        waitOnMainLooper { activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        val src = URLDecoder.decode(ScriptsRun.scripts.last { it.startsWith("RE.insertImage(") }.substringAfter("('").substringBefore("'"), "UTF-8")
        shadowOf(editor).webViewClient.shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode("$body<img src=\"$src\">", "UTF-8"))
        activity.findViewById<EditText>(R.id.input_title).setText("湖边的早晨")
        activity.findViewById<View>(R.id.post_button).performClick()
        waitOnMainLooper { activity.isFinishing }

        // The author's page shows the post with its picture.
        val author = GsonUtils.fromJson(UserManager.getInstance().authorization, NewForumAuth::class.java).userId
        val page = Robolectric.buildActivity(UserDetailActivity::class.java,
            Intent(app, UserDetailActivity::class.java).putExtra("user_detail_id", author)).setup().get()
        waitOnMainLooper { page.findViewById<ImageView>(R.id.banner_user_detail)?.drawable != null }
        assertNotNull(page.findViewById<ImageView>(R.id.banner_user_detail).drawable)
    }
}

package com.quasavex.assistantphone.ui

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import backend.P18BbsEndpoints
import app.network.waitOnMainLooper
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.account.sdk.login.config.LoginFlowConfig
import com.bytedance.account.sdk.login.manager.XAccountFlowManager
import com.bytedance.account.sdk.login.manager.flow.LoginFlow
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivityTest
import com.quasavex.assistantphone.usercenter.UserManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.URL
import java.net.URLEncoder
import org.robolectric.annotation.Config

/** Writing a post from a board: an untitled post is refused with the page's hint, a written one reaches the forum. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class PostActivityTest {
    private val body = "<p>" + "今天把头显连上手机，投屏和相册都能用，".repeat(4) + "</p>"

    @Before
    fun setUp() {
        P18BbsEndpoints.addBoard("综合区", 7, "新手交流")
        // The user signs in with an SMS code and the login page ends its flow; the app then signs in to the forum.
        FirstStart.agree()
        AccountTestSupport.logInAs("+8613800004201")
        XAccountFlowManager.onFlowSuccess(LoginFlow(LoginFlowConfig.Builder().build()))
        waitOnMainLooper { UserManager.getInstance().authorization.isNotEmpty() }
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

        activity.findViewById<EditText>(R.id.input_title).setText("头显连接心得")
        activity.findViewById<View>(R.id.post_button).performClick()
        var waited = 0
        while (P18BbsEndpoints.threadsOf("7").isEmpty() && waited++ < 200) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
        val thread = P18BbsEndpoints.threadsOf("7").single()
        assertEquals("头显连接心得", thread.optString("subject"))
        assertEquals(body, thread.optString("message"))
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
}

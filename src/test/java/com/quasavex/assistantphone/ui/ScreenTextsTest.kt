package com.quasavex.assistantphone.ui

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.connect.device.ConnectRouter
import app.network.waitOnMainLooper
import backend.LocalBackend
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.mpaas.wschannel.FrontierManager
import com.quasavex.assistant.ui.widget.CommonActionbar
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.AccountHeadsets
import com.quasavex.assistantphone.connect.activity.BindStepOneActivity
import com.quasavex.assistantphone.connect.activity.SendUrlActivity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Buttons, rows and titles on the headset, post and share screens show their texts; the headset's link share sheet shows no failure notice. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class ScreenTextsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun screensShowTheirTextsAndTheHeadsetLinkSheetNoFailureNotice() {
        // Consent on the first start, then a plain start; a post link from outside: the splash opens the main screen and the older post page over it.
        FirstStart.agreeAndClearStarts()
        val opened = FirstStart.openPostLink(42)
        Robolectric.buildActivity(MainActivity::class.java, opened.single { it.component!!.className == MainActivity::class.java.name }).setup()
        val post = Robolectric.buildActivity(ArticleDetailActivity::class.java,
            opened.single { it.component!!.className == ArticleDetailActivity::class.java.name }).setup().get()
        val postView = post.window.decorView
        assertEquals(app.getString(R.string.u23_comment_hint), post.findViewById<TextView>(R.id.write_comment).hint.toString())
        assertEquals(app.getString(R.string.app_not_network_default_tip), text(postView, R.id.net_error_title_w))
        assertEquals(app.getString(R.string.retry), text(postView, R.id.reload_w))
        assertFalse(post.findViewById<View>(R.id.web_page_error_text).isShown)

        // The post's share sheet: each target row shows its label, the cancel button its word.
        post.findViewById<View>(R.id.bottom_share).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = post.supportFragmentManager.findFragmentByTag("NewForumShareDialog")!!.requireView()
        val labels = listOf(R.id.ll_share_circle, R.id.ll_share_copy_link, R.id.ll_share_qq, R.id.ll_share_qzone, R.id.ll_share_sina, R.id.ll_share_wx)
            .map { row -> sheet.findViewById<ViewGroup>(row).let { r -> (0 until r.childCount).map { r.getChildAt(it) }.filterIsInstance<TextView>().single().text.toString() } }
        assertEquals(listOf(R.string.omni_share_wechat_timeline, R.string.omni_share_copylink, R.string.omni_share_qq, R.string.omni_share_qqzone,
            R.string.omni_share_weibo, R.string.omni_share_wechat).map { app.getString(it) }, labels)
        assertEquals(app.getString(R.string.dialog_cancel), text(sheet, R.id.tv_cancel))
        sheet.findViewById<View>(R.id.tv_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        // Sign-in (after the first start's consent) and the devices page with the account's headset; its popup's footer adds a device.
        val page = AccountHeadsets.openDevicesPage(AccountHeadsets.headset("SN-58", "Headset", "k", 1))
        page.requireView().findViewById<View>(R.id.header_container).performClick()
        val rows = page.devicesPopup.recyclerView
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        FirstStart.find(rows, app.getString(R.string.devices_page_add_device))!!.performClick()
        val stepOne = Robolectric.buildActivity(BindStepOneActivity::class.java,
            started().single { it.component!!.className == BindStepOneActivity::class.java.name }).setup().get()
        assertEquals(app.getString(R.string.bind_step_title), text(stepOne.window.decorView, R.id.tv_title))

        ConnectRouter.openSendUrlActivity(app, "127.0.0.1", "Headset", false)
        val sendLink = Robolectric.buildActivity(SendUrlActivity::class.java, started().last()).setup().get()
        assertEquals(app.getString(R.string.connect_sendlink_activity_title),
            sendLink.findViewById<CommonActionbar>(R.id.common_actionbar).titleView.text.toString())

        // The headset shares a link: its command reaches the phone by a frontier push and the sheet opens over the page on top.
        val share = JSONObject().put("type", "link").put("linkUrl", "https://app.example/post/58").put("title", "My ride")
        val request = JSONObject().put("id", "sg-share-58").put("scene", "share").put("payload", share.toString()).put("extra", "{}").put("ver", "1.2")
        OkHttpClient().newCall(Request.Builder().url(LocalBackend.start() + "/api/stargate/request")
            .post(RequestBody.create(MediaType.parse("application/json"), request.toString())).build()).execute().close()
        FrontierManager.inst().onReceiveMsg(WsChannelMsg(80207, 1, JSONObject().put("id", "sg-share-58").put("status", 1).toString().toByteArray()))
        waitOnMainLooper { sendLink.supportFragmentManager.findFragmentByTag("VRShareCommand_sg-share-58")?.view != null }
        val omni = sendLink.supportFragmentManager.findFragmentByTag("VRShareCommand_sg-share-58")!!.requireView()
        assertEquals(View.GONE, omni.findViewById<View>(R.id.omni_image_load_error_notice).visibility)
    }
}

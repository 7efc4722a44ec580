package com.bytedance.quasavex.share

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.network.waitOnMainLooper
import backend.LocalBackend
import com.bytedance.android.gaia.activity.slideback.ActivityStack
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.mpaas.wschannel.FrontierManager
import com.bytedance.quasavex.stargate.StargateManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.quasavex.assistantphone.R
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

/** Share job: a link share the headset started reaches the phone by a frontier push; the sheet's WeChat target hands the link to WeChat. */
@RunWith(RobolectricTestRunner::class)
class OmniShareFromHeadsetTest {
    @Test
    fun headsetLinkShareGoesToWechat() {
        val app: Application = RuntimeEnvironment.getApplication()
        Fresco.initialize(app)
        val server = LocalBackend.start()
        ActivityStack.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(app.packageManager).installPackage(PackageInfo().also { it.packageName = "com.tencent.mm" })

        val link = JSONObject().put("type", "link").put("linkUrl", "https://app.example/post/7").put("title", "My ride")
        val request = JSONObject().put("id", "sg-share-1").put("scene", "share").put("payload", link.toString())
            .put("extra", "{}").put("ver", "1.2")
        OkHttpClient().newCall(Request.Builder().url("$server/api/stargate/request")
            .post(RequestBody.create(MediaType.parse("application/json"), request.toString())).build()).execute().close()

        StargateManager.initStargate(app)
        FrontierManager.inst().onReceiveMsg(WsChannelMsg(80207, 1, JSONObject().put("id", "sg-share-1").put("status", 1).toString().toByteArray()))
        waitOnMainLooper { activity.supportFragmentManager.findFragmentByTag("VRShareCommand_sg-share-1")?.view != null }
        val items = activity.supportFragmentManager.findFragmentByTag("VRShareCommand_sg-share-1")!!
            .requireView().findViewById<RecyclerView>(R.id.rv_share_items)
        items.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        items.layout(0, 0, 4000, 400)
        (0 until items.childCount).map { items.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_share_action).text == "WeChat" }.performClick()

        var sent: Intent? = null
        waitOnMainLooper { shadowOf(activity).nextStartedActivity?.also { sent = it } != null }
        assertEquals("com.tencent.mm", sent!!.`package`)
        assertTrue(sent!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://app.example/post/7"))
    }
}

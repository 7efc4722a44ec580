package com.bytedance.quasavex.stargate.handlers

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.network.waitOnMainLooper
import backend.LocalBackend
import com.bytedance.android.gaia.activity.slideback.ActivityStack
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.mpaas.wschannel.FrontierManager
import com.bytedance.quasavex.apilayer.stargate.AppStatus
import com.bytedance.quasavex.apilayer.stargate.IStargateCommandContext
import com.bytedance.quasavex.apilayer.stargate.StargateCallbackType
import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData
import com.bytedance.quasavex.stargate.StargateManager
import com.bytedance.quasavex.stargate.ui.StargateDialog
import com.quasavex.assistantphone.R
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Stargate store payment: a purchase the headset started asks on the phone; its confirm opens the pay page, and cancel on
 * the pay popup answers the headset with the cancelled result.
 */
@RunWith(RobolectricTestRunner::class)
class StorePayCommandTest {
    @Test
    fun headsetPurchaseAsksAndConfirmOpensThePayPage() {
        val app: Application = RuntimeEnvironment.getApplication()
        val server = LocalBackend.start()
        ActivityStack.init(app)
        Robolectric.buildActivity(Activity::class.java).setup()
        ShadowDialog.reset()

        val payUrl = "pico8641://lynxview_page?surl=https%3A%2F%2Fcdn.example%2Fstore%2Fpay%2Ftemplate.js&order_id=o1"
        val payload = JSONObject().put("PaymentMethod", "wallet").put("OrderId", "o1").put("ItemId", "i1").put("PopPayUrl", payUrl)
        val extra = JSONObject().put("title", "Buy on phone").put("content", "Finish the purchase").put("cancel_desc", "Later").put("confirm_desc", "Pay")
        val request = JSONObject().put("id", "sg-pay-1").put("scene", "pay").put("payload", payload.toString())
            .put("extra", extra.toString()).put("ver", "1.2")
        OkHttpClient().newCall(Request.Builder().url("$server/api/stargate/request")
            .post(RequestBody.create(MediaType.parse("application/json"), request.toString())).build()).execute().close()

        StargateManager.initStargate(app)
        StargateManager.onAppForeground()
        FrontierManager.inst().onReceiveMsg(WsChannelMsg(80207, 1, JSONObject().put("id", "sg-pay-1").put("status", 1).toString().toByteArray()))
        waitOnMainLooper { ShadowDialog.getLatestDialog() is StargateDialog }
        val dialog = ShadowDialog.getLatestDialog() as StargateDialog
        assertEquals("Buy on phone", dialog.findViewById<TextView>(R.id.alert_dialog_title)!!.text.toString())

        dialog.findViewById<TextView>(R.id.alert_dialog_yes_button)!!.performClick()
        var opened: Intent? = null
        waitOnMainLooper { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        assertEquals(SparkActivity::class.java.name, opened!!.component!!.className)
    }

    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private inner class Context : IStargateCommandContext {
        val consumed = mutableListOf<String>()
        override fun consume(key: String) { consumed += key }
        override fun getActivity(): Activity = activity
        override fun response(data: StargateCommandData) {}
        override fun report(key: String, value: String) {}
    }

    @After
    fun tearDown() { StargateManager.appStatus = AppStatus.AppBackground }

    @Test
    fun cancelOnThePayPopupConsumesTheCommandAsCancelled() {
        StargateManager.appStatus = AppStatus.AppForeground
        val context = Context()
        val payload = JSONObject().put("PaymentMethod", "wx").put("OrderId", "o1").put("ItemId", "i1")
        val extras = JSONObject().put("title", "Pay").put("content", "Buy it").put("cancel_desc", "Later").put("confirm_desc", "Go")
        ShadowDialog.reset()
        StorePayCommand.onResult(context, StargateCommandData(1, "pay", payload.toString(), 0L, "1.0", "u1", extras.toString()),
            StargateCallbackType.QUERY_QUEST, payload, extras, "u1", "1.0")
        val dialog = ShadowDialog.getLatestDialog() as StargateDialog

        dialog.findViewById<TextView>(R.id.alert_dialog_no_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        assertEquals(listOf("u1"), context.consumed)
        assertEquals(180017, payload.getInt("PaymentResultCode"))
    }
}

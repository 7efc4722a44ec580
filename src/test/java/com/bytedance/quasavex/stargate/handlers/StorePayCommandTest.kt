package com.bytedance.quasavex.stargate.handlers

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.bytedance.quasavex.apilayer.stargate.AppStatus
import com.bytedance.quasavex.apilayer.stargate.IStargateCommandContext
import com.bytedance.quasavex.apilayer.stargate.StargateCallbackType
import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData
import com.bytedance.quasavex.stargate.StargateManager
import com.bytedance.quasavex.stargate.ui.StargateDialog
import com.quasavex.assistantphone.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A headset purchase finished on the phone: cancel on the pay popup answers the headset with the cancelled result. */
@RunWith(RobolectricTestRunner::class)
class StorePayCommandTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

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

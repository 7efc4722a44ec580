package com.bytedance.quasavex.stargate.handlers

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.bytedance.quasavex.apilayer.stargate.IStargateCommandContext
import com.bytedance.quasavex.apilayer.stargate.StargateChannel
import com.bytedance.quasavex.apilayer.stargate.bean.StargateCommandData
import com.bytedance.quasavex.stargate.ui.StargateDialog
import com.quasavex.assistantphone.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A headset popup command finished on the phone: the dialog shows the command's texts and answers the headset. */
@RunWith(RobolectricTestRunner::class)
class DialogCommandTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** What the handler tells the stargate service: reports, consumed ids and responses. */
    private inner class Context : IStargateCommandContext {
        val reports = mutableListOf<String>()
        val consumed = mutableListOf<String>()
        val responses = mutableListOf<StargateCommandData>()
        override fun consume(key: String) { consumed += key }
        override fun getActivity(): Activity = activity
        override fun response(data: StargateCommandData) { responses += data }
        override fun report(key: String, value: String) { reports += value }
    }

    private fun popup(id: String, extra: JSONObject) =
        StargateCommandData(1, "popup", JSONObject().put("k", "v").toString(), 0L, "1.0", id, extra.toString())

    private fun show(context: Context, data: StargateCommandData): StargateDialog? {
        ShadowDialog.reset()
        DialogCommand.handleRequest(context, data, StargateChannel.Frontier)
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as StargateDialog?
    }

    @Test
    fun popupShowsTheHeadsetsTextsAndCancelAnswersIt() {
        val context = Context()
        val dialog = show(context, popup("u1", JSONObject().put("title", "Pay on phone").put("content", "Finish the purchase")
            .put("cancel_desc", "Later").put("confirm_desc", "Go")))!!

        assertTrue(dialog.isShowing)
        assertEquals("Pay on phone", dialog.findViewById<TextView>(R.id.alert_dialog_title)!!.text.toString())
        assertEquals("Finish the purchase", dialog.findViewById<TextView>(R.id.alert_dialog_message)!!.text.toString())
        assertTrue(context.reports.contains("stargate_alert_popup_show"))

        dialog.findViewById<TextView>(R.id.alert_dialog_no_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        assertEquals(listOf("u1"), context.consumed)
        assertEquals("200", JSONObject(context.responses.single().payload!!).getString("ResultCode"))
        assertEquals("v", JSONObject(context.responses.single().payload!!).getString("k"))
    }

    @Test
    fun confirmConsumesWithoutAnswerAndBlankPopupsShowNothing() {
        val context = Context()
        val dialog = show(context, popup("u2", JSONObject().put("title", "T").put("confirm_desc", "OK")))!!
        dialog.findViewById<TextView>(R.id.alert_dialog_yes_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("u2"), context.consumed)
        assertTrue(context.responses.isEmpty())
        assertTrue(context.reports.contains("stargate_alert_popup_action_continue"))

        assertNull(show(Context(), popup("u3", JSONObject().put("title", " "))))
    }
}

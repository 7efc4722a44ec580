package com.android.ttcjpaysdk.sybero.view

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import app.eventbus.EventBus
import app.pay.event.StartEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The face-check agreement dialog: which blocks it shows, its buttons, and the pay start that closes it. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorFaceAgreementDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private class Recorder : GaltaNorFaceAgreementDialog.Callback {
        val calls = mutableListOf<String>()
        override fun onConfirmClick(dialog: GaltaNorFaceAgreementDialog) { calls += "confirm" }
        override fun onCloseClick(dialog: GaltaNorFaceAgreementDialog) { calls += "close" }
        override fun onCancel() { calls += "cancel" }
    }

    @Test
    fun buttonsReachTheListenerAndAStartEventClosesTheDialog() {
        val dialog = GaltaNorFaceAgreementDialog(activity)
        val recorder = Recorder()
        dialog.listener = recorder
        dialog.tips.text = "tips"
        dialog.show()

        dialog.closeImage.performClick()
        dialog.singleButton.performClick()
        assertEquals(listOf("close", "confirm"), recorder.calls)
        assertTrue(dialog.isShowing)

        EventBus.post(StartEvent())
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun blankTipsAndProtocolPutTheButtonUnderTheTitle() {
        val dialog = GaltaNorFaceAgreementDialog(activity)
        dialog.show()
        assertEquals(View.GONE, dialog.tips.visibility)
        assertEquals(View.GONE, dialog.protocolLayout.visibility)
        val rules = (dialog.singleButton.layoutParams as RelativeLayout.LayoutParams).rules
        assertEquals(dialog.title.id, rules[RelativeLayout.BELOW])
        dialog.dismiss()
    }

    @Test
    fun tipsWithProtocolAreLeftAlignedAndTheButtonFollowsTheProtocol() {
        val dialog = GaltaNorFaceAgreementDialog(activity)
        dialog.tips.text = "tips"
        dialog.protocolContent = "agreement"
        dialog.show()
        assertEquals(View.VISIBLE, dialog.tips.visibility)
        assertEquals(View.VISIBLE, dialog.protocolLayout.visibility)
        val params = dialog.singleButton.layoutParams as RelativeLayout.LayoutParams
        assertEquals(dialog.protocolLayout.id, params.rules[RelativeLayout.BELOW])
        assertEquals(android.view.Gravity.LEFT, dialog.tips.gravity and android.view.Gravity.HORIZONTAL_GRAVITY_MASK)
        dialog.dismiss()
    }
}

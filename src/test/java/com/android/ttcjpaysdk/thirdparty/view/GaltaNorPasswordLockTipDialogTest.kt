package com.android.ttcjpaysdk.thirdparty.view

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The password lock tip: it only closes through its buttons, each of which reaches the listener once. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorPasswordLockTipDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private class Recorder : GaltaNorPasswordLockTipDialog.TipListener {
        val calls = mutableListOf<String>()
        override fun onForgetPwd() { calls += "forget" }
        override fun onClickCancel() { calls += "cancel" }
    }

    @Test
    fun eachButtonClosesTheDialogAndTellsTheListener() {
        val recorder = Recorder()
        val dialog = GaltaNorPasswordLockTipDialog(activity)
            .setTitle("Locked").setButtonTexts("Forgot password", "Cancel").setListener(recorder)
        dialog.show()
        assertEquals("Forgot password", dialog.forgetPwdButton.text.toString())

        dialog.cancelButton.performClick()
        dialog.cancelButton.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("cancel"), recorder.calls)

        dialog.show()
        dialog.forgetPwdButton.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("cancel", "forget"), recorder.calls)
    }

    @Test
    fun backKeyDoesNotCloseTheDialog() {
        val dialog = GaltaNorPasswordLockTipDialog(activity)
        dialog.show()
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.dismiss()
    }
}

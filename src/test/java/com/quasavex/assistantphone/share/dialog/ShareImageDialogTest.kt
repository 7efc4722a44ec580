package com.quasavex.assistantphone.share.dialog

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The image share sheet: cancel closes it. */
@RunWith(RobolectricTestRunner::class)
class ShareImageDialogTest {

    @Test
    fun cancelClosesTheSheet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ShareImageDialog()
        dialog.show(activity)
        shadowOf(Looper.getMainLooper()).idle()

        dialog.cancelText.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isAdded)
    }
}

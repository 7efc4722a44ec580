package com.quasavex.assistantphone.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialog.PrivacyPolicyManager
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: a first launch asks for consent before anything else. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun firstStartAsksForConsent() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(PrivacyPolicyManager.isAgreed)
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val window = dialog.dialog!!.window!!.decorView
        assertNotNull(find(window, splash.getString(R.string.private_policy_agree_button)))
        assertNotNull(find(window, splash.getString(R.string.private_policy_disagree_button_1)))
        // Nothing goes on to the main screen before the user answers.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }
}

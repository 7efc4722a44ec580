package com.quasavex.assistant.identify

import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebView
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The identity check's policy page: the policy under its title, closed by the back button. */
@RunWith(RobolectricTestRunner::class)
class IdentifyPolicyActivityTest {

    @Test
    fun policyPageShowsThePolicyAndBackClosesIt() {
        val activity = Robolectric.buildActivity(IdentifyPolicyActivity::class.java).setup().get()

        assertEquals(activity.getString(R.string.identify_policy_title), activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val page = activity.findViewById<WebView>(R.id.policy_webview)
        assertEquals("https://static.example/obj/identify/policy.html", shadowOf(page).lastLoadedUrl)

        activity.findViewById<ImageView>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }
}

package com.quasavex.assistantphone.connect.activity

import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.connect.device.ConnectRouter
import app.network.waitOnMainLooper
import backend.HeadsetMediaEndpoints
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.AccountHeadsets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Send a link to the headset: signed in, the devices page lists the headset and opens the page; the headset opens web links only. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class SendUrlActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        HeadsetMediaEndpoints.secret = "pair-secret"
        HeadsetMediaEndpoints.openedLinks.clear()
        AccountHeadsets.openDevicesPage(AccountHeadsets.headset("SN1", "Headset", "pair-secret", 1))
    }

    @Test
    fun twoWebLinksAreOpenedOnTheHeadsetAndOtherTextIsRefused() {
        ConnectRouter.openSendUrlActivity(app, "127.0.0.1", "Headset", false)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(SendUrlActivity::class.java, intent).setup().get()

        val failed = app.getString(R.string.connect_sendlink_send_failed)
        activity.et_url.setText("not a link")
        activity.btn_send_url.performClick()
        waitOnMainLooper { shows(activity.window.decorView, failed) }
        assertTrue(shows(activity.window.decorView, failed))
        assertEquals("not a link", activity.et_url.text.toString())

        for (link in listOf(" https://example.org/page ", "http://example.org/other")) {
            activity.et_url.setText(link)
            activity.btn_send_url.performClick()
            waitOnMainLooper { activity.et_url.text.isEmpty() }
        }
        assertEquals(listOf("https://example.org/page", "http://example.org/other"), HeadsetMediaEndpoints.openedLinks)
        assertTrue(shows(activity.window.decorView, app.getString(R.string.connect_sendlink_send_success)))
    }

    /** The app's toast is a view laid over the page: some text view shows the text. */
    private fun shows(view: View, text: String): Boolean =
        (view is TextView && view.text.toString() == text) ||
            (view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) })
}

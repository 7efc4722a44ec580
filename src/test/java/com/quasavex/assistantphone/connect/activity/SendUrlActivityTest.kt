package com.quasavex.assistantphone.connect.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.KeyValueStore
import app.connect.device.ConnectRouter
import app.core.notify.AppContext
import app.hmd.HmdConstants
import app.network.waitOnMainLooper
import backend.LocalBackend
import backend.P20MediaEndpoints
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.service.manager.ext.ServiceRegistrations
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.bytedance.router.SmartRouter
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Send a link to the headset: the devices page opens the page, the headset opens web links only. */
@RunWith(RobolectricTestRunner::class)
class SendUrlActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        LaunchApplication.sApplication = app
        AppContext.sContext = app
        ServiceRegistrations.registerAll()
        SmartRouter.addRoutes(SendUrlActivity::class.java)
        // The headset client reads the app context through this service, which the start does not register yet.
        ServiceManager.registerService(AppCommonContext::class.java, object : AppCommonContext {
            override fun getContext() = app
            override fun getAid() = 0
        })
        val base = LocalBackend.start()
        P20MediaEndpoints.register()
        P20MediaEndpoints.secret = "pair-secret"
        P20MediaEndpoints.openedLinks.clear()
        HmdConstants.defaultPorts = listOf(base.substringAfterLast(':').toInt())
        HmdConstants.hmdPort = HmdConstants.defaultPorts[0]
        KeyValueStore.open("sp_cache").putString(
            "selected_device",
            """{"sn":"SN1","ip":"127.0.0.1","assistantSecret":"pair-secret","productName":"Headset"}"""
        )
    }

    @Test
    fun aWebLinkIsOpenedOnTheHeadsetAndOtherTextIsRefused() {
        ConnectRouter.openSendUrlActivity(app, "127.0.0.1", "Headset", false)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(SendUrlActivity::class.java, intent).setup().get()

        val failed = app.getString(R.string.connect_sendlink_send_failed)
        activity.et_url.setText("not a link")
        activity.btn_send_url.performClick()
        waitOnMainLooper { shows(activity.window.decorView, failed) }
        assertTrue(shows(activity.window.decorView, failed))
        assertEquals("not a link", activity.et_url.text.toString())

        activity.et_url.setText(" https://example.org/page ")
        activity.btn_send_url.performClick()
        waitOnMainLooper { activity.et_url.text.isEmpty() }
        assertEquals(listOf("https://example.org/page"), P20MediaEndpoints.openedLinks)
        assertTrue(shows(activity.window.decorView, app.getString(R.string.connect_sendlink_send_success)))
    }

    /** The app's toast is a view laid over the page: some text view shows the text. */
    private fun shows(view: View, text: String): Boolean =
        (view is TextView && view.text.toString() == text) ||
            (view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) })
}

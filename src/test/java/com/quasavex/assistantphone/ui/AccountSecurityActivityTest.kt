package com.quasavex.assistantphone.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import app.core2.UserSession
import backend.P23Endpoints
import com.bytedance.account.sdk.login.AccountTestSupport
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
import org.robolectric.annotation.Config

/** Account security: the bound phone, and deleting the account, which the account server may refuse. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class AccountSecurityActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        P23Endpoints.reset()
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInAs("13900139044")
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun open(): AccountSecurityActivity =
        Robolectric.buildActivity(AccountSecurityActivity::class.java, Intent(app, AccountSecurityActivity::class.java)).setup().get()

    @Test
    fun accountHoldingItemsIsNotDeletedAndTheAlertExplainsWhy() {
        P23Endpoints.blockDeletion(UserSession.getUserId(), "unpaid order")
        val activity = open()
        assertEquals("+8613900139044", (activity.findViewById<View>(R.id.item_bind_phone) as com.quasavex.assistant.ui.widget.SettingItemText).rightText.toString())

        activity.findViewById<View>(R.id.item_delete_account)!!.performClick()
        waitUntil { activity.alertPopup?.g() == true }

        assertTrue(activity.alertPopup!!.g())
        assertEquals(activity.getString(R.string.delete_alert_title), activity.alertPopup!!.titleText.text.toString())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun deletableAccountOpensTheCloseAccountPage() {
        val activity = open()
        activity.findViewById<View>(R.id.item_delete_account)!!.performClick()
        var started: Intent? = null
        waitUntil { started = shadowOf(app).nextStartedActivity; started != null }

        assertEquals(WebActivity::class.java.name, started!!.component!!.className)
        assertEquals("https://h5.example/account/close", started!!.getStringExtra("url"))
    }
}

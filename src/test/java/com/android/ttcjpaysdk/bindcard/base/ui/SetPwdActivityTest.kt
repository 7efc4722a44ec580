package com.android.ttcjpaysdk.bindcard.base.ui

import android.app.Activity
import android.view.View
import app.router.Router
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The set-password page the SMS check routes to after signing: its back button leaves the page. */
@RunWith(RobolectricTestRunner::class)
class SetPwdActivityTest {

    @Test
    fun theBackButtonLeavesTheSetPasswordPage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Router.getInstance().build("/basebind/SetPwdActivity").setTransition(1).start(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SetPwdActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(SetPwdActivity::class.java, intent).setup().get()

        page.findViewById<View>(R.id.cj_pay_back_view).performClick()

        assertTrue(page.isFinishing)
    }
}

package com.android.ttcjpaysdk.integrated.counter.outerpay

import android.view.View
import android.widget.TextView
import app.anim.CashierUtils
import app.network.waitOnMainLooper
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import backend.OuterAuthorizeEndpoints
import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.ui.activity.GaltaNorOuterAuthorizeActivity
import com.quasavex.assistantphone.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job "outer pay authorization": an outer app's pay opens the authorize page, the user agrees, the wallet is bound and the app hears success. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorOuterAuthorizeActivityTest {
    @Test
    fun agreeingBindsTheWalletAndAnswersTheOuterApp() {
        CashierUtils.serverHost = OuterAuthorizeEndpoints.start()
        ShareData.hostInfo = HostInfo().apply { merchantId = "m200"; appId = "outer-app" }
        val results = ArrayList<String>()
        GaltaNorCallBackCenter.getInstance().outerPayCallback = GaltaNorCallBackCenter.OuterPayCallback { results.add(it) }

        val page = Robolectric.buildActivity(GaltaNorOuterAuthorizeActivity::class.java).setup().get()
        val title = page.findViewById<TextView>(R.id.cj_pay_outer_authorize_title)
        waitOnMainLooper { title.text.isNotEmpty() }
        assertEquals("Allow outer-app to pay with your wallet", title.text.toString())

        page.findViewById<View>(R.id.cj_pay_outer_authorize_confirm_btn).performClick()
        waitOnMainLooper { page.isFinishing }
        assertTrue("outer-app" in OuterAuthorizeEndpoints.boundApps)
        assertEquals("0", JSONObject(results.single()).getString("code"))
    }
}

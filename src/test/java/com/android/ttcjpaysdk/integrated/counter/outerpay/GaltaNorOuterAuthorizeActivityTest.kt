package com.android.ttcjpaysdk.integrated.counter.outerpay

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.network.waitOnMainLooper
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import backend.OuterAuthorizeEndpoints
import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.ui.activity.GaltaNorOuterAuthorizeActivity
import com.quasavex.assistantphone.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job "outer pay authorization": an outer app's pay opens the authorize page, the user agrees, the wallet is bound and the app hears success. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorOuterAuthorizeActivityTest {
    @Test
    fun agreeingBindsTheWalletAndAnswersTheOuterApp() {
        ShareData.hostInfo = HostInfo().apply { merchantId = "m200"; appId = "outer-app" }
        val results = ArrayList<String>()
        GaltaNorCallBackCenter.getInstance().outerPayCallback = GaltaNorCallBackCenter.OuterPayCallback { results.add(it) }

        // The outer app's launch: its pay info in the page's data extra.
        val payInfo = JSONObject().put("appId", "outer-app").put("appName", "Outer shop")
        val launch = Intent().putExtra("tt_cj_pay_data_from_dy", Uri.parse("outerpay://pay?payInfo=" + Uri.encode(payInfo.toString())))
        val page = Robolectric.buildActivity(GaltaNorOuterAuthorizeActivity::class.java, launch).setup().get()
        assertEquals("outer-app", GaltaNorCallBackCenter.getInstance().outerAppId)
        val title = page.findViewById<TextView>(R.id.cj_pay_outer_authorize_title)
        waitOnMainLooper { title.text.isNotEmpty() }
        assertEquals("Allow outer-app to pay with your wallet", title.text.toString())

        page.findViewById<View>(R.id.cj_pay_outer_authorize_confirm_btn).performClick()
        waitOnMainLooper { page.isFinishing }
        assertTrue("outer-app" in OuterAuthorizeEndpoints.boundApps)
        assertEquals("0", JSONObject(results.single()).getString("code"))
    }

    @Test
    fun aDouyinVersionAboveThreeIsNotTurnedAwayAsTooLow() {
        ShareData.hostInfo = HostInfo().apply { merchantId = "m200"; appId = "outer-app" }
        val payInfo = JSONObject().put("appId", "outer-app").put("appName", "Outer shop").put("dypay_version", "4")
        val launch = Intent().putExtra("tt_cj_pay_data_from_dy", Uri.parse("outerpay://pay?payInfo=" + Uri.encode(payInfo.toString())))
        val page = Robolectric.buildActivity(GaltaNorOuterAuthorizeActivity::class.java, launch).setup().get()
        val title = page.findViewById<TextView>(R.id.cj_pay_outer_authorize_title)
        waitOnMainLooper { title.text.isNotEmpty() }
        assertNull(ShadowDialog.getLatestDialog())
    }
}

package com.android.ttcjpaysdk.thirdparty.verify.view

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.network.waitOnMainLooper
import backend.P13Endpoints
import backend.PayGateway
import cashdesk.sdk.model.CheckoutData
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.quasavex.assistantphone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Job "pay without password": the counter's verify flow opens the one-step page, whose confirm sends the trade confirm. */
@RunWith(RobolectricTestRunner::class)
class VerifyOneStepPayFragmentTest {

    @Test
    fun confirmOnTheOneStepPageSendsTheTradeConfirm() {
        P13Endpoints.reset()
        PayGateway.answered.clear()
        CJPayCheckoutCounterActivity.checkoutData = CheckoutData().apply {
            merchant_info.merchant_id = "m-1"
            merchant_info.app_id = "a-1"
            trade_info.trade_no = "t-1"
            process_info.process_id = "p-1"
            pay_info.real_trade_amount = "12.00"
            pay_info.voucher_type = "1"
        }
        val page = Robolectric.buildActivity(CJPayCheckoutCounterActivity::class.java).setup().get()
        val cm = page.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        page.verifyManager.dispatchActivityResult(3, 0, 0, false)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = page.verifyManager.fragmentStack.peekFragment() as VerifyOneStepPayFragment
        val confirm = fragment.requireView().findViewById<TextView>(R.id.tv_no_pwd_confirm)
        assertEquals(page.getString(R.string.cj_pay_confirm_no_pwd) + " " + page.getString(R.string.cj_pay_currency_unit) + "12.00", confirm.text.toString())

        fragment.requireView().findViewById<View>(R.id.cj_pay_one_step_confirm).performClick()
        waitOnMainLooper { PayGateway.answered.any { it.endsWith("trade_confirm") } }
        assertEquals(View.GONE, confirm.visibility)
    }
}

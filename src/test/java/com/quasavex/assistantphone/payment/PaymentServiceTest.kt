package com.quasavex.assistantphone.payment

import android.app.Activity
import android.os.Looper
import app.network.waitOnMainLooper
import backend.P22Endpoints
import backend.P23UcEndpoints
import com.bytedance.account.sdk.login.AccountTestSupport
import com.cyvarel.loginpaysdk.pay.PicoPay
import com.quasavex.assistantphone.usercenter.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class PaymentServiceTest {

    /** The listener's calls, in order. */
    private class Calls : OnPaymentListener {
        val seen = mutableListOf<String>()
        override fun onPaySucceed() { seen += "paySucceed" }
        override fun onPayFailed() { seen += "payFailed" }
        override fun onPayCancel() { seen += "payCancel" }
        override fun onVerifySuccess() { seen += "verifySuccess" }
        override fun onVerifyFailure() { seen += "verifyFailure" }
    }

    private fun await(calls: Calls): Calls {
        val end = System.currentTimeMillis() + 10_000
        while (calls.seen.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return calls
    }

    companion object {
        private var users = 10
    }

    private lateinit var activity: Activity
    private lateinit var service: ServiceController<PaymentService>

    @Before
    fun setUp() {
        P22Endpoints.appPrices.clear()
        P22Endpoints.purchases.clear()
        P22Endpoints.appPrices["game"] = 120
        // A new user holds 500 coins and signs in through the app, which then fetches the profile and the OAuth token.
        val phone = "139001392${users++}"
        P23UcEndpoints.grantCoins(phone, 500)
        FirstStart.agree()
        AccountTestSupport.logInAs(phone)
        waitOnMainLooper { UserManager.getInstance().openId == "u$phone" }
        // The service listens for the pay results while it runs.
        service = Robolectric.buildService(PaymentService::class.java).create()
        activity = Robolectric.buildActivity(Activity::class.java).create().get()
    }

    @After
    fun tearDown() {
        PicoPay.setPaidForTest(false)
        service.destroy()
    }

    @Test
    fun coinPaymentTheCoinSdkDoesNotPayFails() {
        val calls = await(Calls().also { PaymentService.order(activity, "game", 3, false, it) })
        assertEquals(listOf("payFailed"), calls.seen)
        assertEquals(500, UserManager.getInstance().picoCoin)
    }

    @Test
    fun paidCoinPaymentTakesThePriceOffTheBalance() {
        PicoPay.setPaidForTest(true)
        val calls = await(Calls().also { PaymentService.order(activity, "game", 3, false, it) })
        assertEquals(listOf("paySucceed"), calls.seen)
        assertEquals(380, UserManager.getInstance().picoCoin)
    }

    @Test
    fun aPaidOrderWhoseServiceStopsBeforeTheVerifyAnswerEndsQuietly() {
        PicoPay.setPaidForTest(true)
        val calls = await(Calls().also { PaymentService.order(activity, "game", 3, false, it) })
        assertEquals(listOf("paySucceed"), calls.seen)
        // The pay server has the order as paid; it is verified a second after the pay, and the
        // service stops before that answer comes.
        P22Endpoints.purchases += UserManager.getInstance().accessToken + "/game"
        service.destroy()
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("paySucceed"), calls.seen)
    }

    @Test
    fun anAppTheUserOwnsIsRefusedBeforeTheCoinSdkPays() {
        PicoPay.setPaidForTest(true)
        P22Endpoints.purchases += UserManager.getInstance().accessToken + "/game"
        val calls = await(Calls().also { PaymentService.order(activity, "game", 3, false, it) })
        assertEquals(listOf("payFailed"), calls.seen)
        assertEquals(500, UserManager.getInstance().picoCoin)
    }
}

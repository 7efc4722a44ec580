package com.android.ttcjpaysdk.thirdparty.balancewithdraw.activity

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.cashier.withdraw.WithdrawBalanceView
import app.cashier.withdraw.WithdrawTipsHolder
import app.network.waitOnMainLooper
import backend.P13Endpoints
import backend.P14Endpoints
import com.android.ttcjpaysdk.thirdparty.balancewithdraw.fragment.CJPayWithdrawResultFragment
import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyPasswordFragment
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.router.IUriService
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import galtanor.balance.model.BalanceCache
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The withdraw page as the wallet's pay scheme opens it: the balance from the pay server caps the amount typed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class GaltaNorWithdrawActivityTest {

    @After
    fun tearDown() {
        BalanceCache.cashDeskResponse = null
        BalanceCache.bankCardInfo = null
        P14Endpoints.reset()
        P13Endpoints.reset()
    }

    /** From the app's start, signed in: the wallet's link to the withdraw page, as a page hands it to the app. */
    private fun openWithdrawPage(): GaltaNorWithdrawActivity {
        FirstStart.agreeAndClearStarts()
        AccountTestSupport.logInAs("+8613800005152")
        P14Endpoints.reset()
        P14Endpoints.balanceFen = 10000
        P14Endpoints.cards.add(arrayOf("c9", "Bank", "****6789", "1"))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceManager.getService(IUriService::class.java).handleSchema(host, "sslocal://galtanor/balancewithdraw/GaltaNorWithdrawActivity")
        val page = Robolectric.buildActivity(GaltaNorWithdrawActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitOnMainLooper { BalanceCache.cashDeskResponse != null }
        return page
    }

    @Test
    fun paySchemeOpensTheWithdrawPageAndAnAmountOverTheBalanceOrNoneShowsItsError() {
        val page = openWithdrawPage()
        val view = page.withdrawFragment.basePage as WithdrawBalanceView
        val tips = (view.presenter as WithdrawTipsHolder).tips

        assertTrue(tips.text.toString().startsWith(page.getString(R.string.cj_pay_withdraw_current_balance, "100.00")))
        view.amountEditText.setText("100.01")
        assertEquals(page.getString(R.string.cj_pay_withdraw_exceeding_limit), tips.text.toString())
        assertFalse(view.confirmButton.isEnabled)
        view.amountEditText.setText("")
        assertEquals(View.VISIBLE, view.amountHint.visibility)
        assertFalse(view.confirmButton.isEnabled)
    }

    /** Confirms 50.00 on the page and types the pay password on the password step the confirm opens. */
    private fun confirmWithPassword(page: GaltaNorWithdrawActivity, digits: String): VerifyPasswordFragment {
        val cm = page.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val view = page.withdrawFragment.basePage as WithdrawBalanceView
        view.amountEditText.setText("50")

        view.confirmButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val password = page.verifyManager!!.stepEngine.findSpecialHandler().passwordFragment
        val keys = HashMap<String, Button>()
        fun walk(v: View) {
            if (v is Button) keys[v.text.toString()] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(password.requireView().findViewById(R.id.cj_pay_keyboard_view))
        digits.forEach { keys[it.toString()]!!.performClick() }
        // The page hands the password on 30 ms after the last digit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return password
    }

    @Test
    fun confirmAsksThePayPasswordAndAWrongOneShowsTheTriesLeft() {
        P13Endpoints.reset()
        P13Endpoints.payPassword = "135790"
        val page = openWithdrawPage()
        val password = confirmWithPassword(page, "111111")
        val tip = password.requireView().findViewById<TextView>(R.id.cj_pay_password_input_error_tip)
        waitOnMainLooper { tip.visibility == View.VISIBLE }

        assertEquals(page.getString(R.string.cj_pay_password_wrong_tips, 4), tip.text.toString())
    }

    @Test
    fun theRightPayPasswordConfirmsTheWithdrawAndTheResultPageShowsIt() {
        P13Endpoints.reset()
        P13Endpoints.payPassword = "135790"
        val page = openWithdrawPage()
        confirmWithPassword(page, "135790")
        waitOnMainLooper { page.supportFragmentManager.fragments.any { it is CJPayWithdrawResultFragment && it.isResumed } }
        shadowOf(Looper.getMainLooper()).idle()
        val result = page.supportFragmentManager.fragments.filterIsInstance<CJPayWithdrawResultFragment>().single()

        assertEquals("50.00", result.page.controller!!.valueText.text.toString())
        assertEquals(5000, P14Endpoints.balanceFen)
    }
}

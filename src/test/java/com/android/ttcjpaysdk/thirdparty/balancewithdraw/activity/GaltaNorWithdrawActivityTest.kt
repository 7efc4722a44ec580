package com.android.ttcjpaysdk.thirdparty.balancewithdraw.activity

import android.app.Activity
import android.view.View
import app.anim.CashierUtils
import app.cashier.withdraw.WithdrawBalanceView
import app.cashier.withdraw.WithdrawTipsHolder
import app.network.waitOnMainLooper
import backend.P14Endpoints
import cashdesk.sdk.model.BankCardInfo
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.quasavex.assistantphone.R
import galtanor.balance.model.BalanceCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The withdraw page as the pay scheme opens it: the balance from the pay server caps the amount typed. */
@RunWith(RobolectricTestRunner::class)
class GaltaNorWithdrawActivityTest {

    @After
    fun tearDown() {
        BalanceCache.cashDeskResponse = null
        BalanceCache.bankCardInfo = null
        P14Endpoints.reset()
    }

    @Test
    fun paySchemeOpensTheWithdrawPageAndAnAmountOverTheBalanceOrNoneShowsItsError() {
        CashierUtils.serverHost = P14Endpoints.start()
        P14Endpoints.reset()
        P14Endpoints.balanceFen = 10000
        P14Endpoints.cards.add(arrayOf("c9", "Bank", "****6789", "1"))
        BalanceCache.bankCardInfo = BankCardInfo().apply { bank_card_id = "c9" }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TTCJPayUtils.getInstance().setContext(host).openH5ByScheme("sslocal://galtanor/balancewithdraw/GaltaNorWithdrawActivity")
        val page = Robolectric.buildActivity(GaltaNorWithdrawActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitOnMainLooper { BalanceCache.cashDeskResponse != null }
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
}

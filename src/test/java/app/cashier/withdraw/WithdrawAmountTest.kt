package app.cashier.withdraw

import android.os.Looper
import android.view.View
import backend.P14Endpoints
import androidx.fragment.app.FragmentActivity
import cashdesk.sdk.model.BankCardInfo
import cashdesk.sdk.model.CheckoutData
import com.android.ttcjpaysdk.thirdparty.balancewithdraw.fragment.CJPayWithdrawMainFragment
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

/** The withdraw page: the amount typed is checked against the balance the cash desk answered. */
@RunWith(RobolectricTestRunner::class)
class WithdrawAmountTest {

    @After
    fun tearDown() {
        BalanceCache.cashDeskResponse = null
        BalanceCache.bankCardInfo = null
    }

    private fun openWithdrawPage(balanceFen: Long): CJPayWithdrawMainFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CJPayWithdrawMainFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val card = BankCardInfo().apply { bank_card_id = "c1"; bank_name = "Bank"; card_no_mask = "****1234"; status = "1" }
        BalanceCache.bankCardInfo = card
        val response = CheckoutData().apply {
            code = "CD000000"
            user_info.balance_amount = balanceFen
            paytype_info.quick_pay.cards.add(card)
        }
        fragment.updateUserInfo(response, false, true, true)
        return fragment
    }

    private fun page(fragment: CJPayWithdrawMainFragment) = fragment.basePage as WithdrawBalanceView

    @Test
    fun withdrawPageLoadsTheBalanceAndTheChosenCardFromThePayServer() {
        P14Endpoints.reset()
        P14Endpoints.balanceFen = 12345
        P14Endpoints.cards.add(arrayOf("c9", "Bank", "****6789", "1"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CJPayWithdrawMainFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.refreshPage(true, false, false)
        val page = page(fragment)
        val holder = page.presenter as WithdrawTipsHolder
        val deadline = System.currentTimeMillis() + 10000
        while (BalanceCache.cashDeskResponse == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(holder.tips.text.toString().startsWith(fragment.getString(R.string.cj_pay_withdraw_current_balance, "123.45")))
        assertEquals("Bank(6789)", page.title.text.toString())
        page.amountEditText.setText("123.46")
        assertEquals(fragment.getString(R.string.cj_pay_withdraw_exceeding_limit), holder.tips.text.toString())
        P14Endpoints.reset()
    }

    @Test
    fun amountOverTheBalanceShowsTheLimitErrorAndBlocksConfirm() {
        val fragment = openWithdrawPage(10000)
        val page = page(fragment)
        val holder = page.presenter as WithdrawTipsHolder

        page.amountEditText.setText("100.01")

        assertEquals(fragment.getString(R.string.cj_pay_withdraw_exceeding_limit), holder.tips.text.toString())
        assertFalse(page.confirmButton.isEnabled)

        page.amountEditText.setText("99.5")
        assertTrue(holder.tips.text.toString().startsWith(fragment.getString(R.string.cj_pay_withdraw_current_balance, "100.00")))
        assertTrue(page.confirmButton.isEnabled)
        assertEquals("99.5", BalanceCache.amount)
    }

    @Test
    fun emptyAmountShowsTheHintAndBlocksConfirm() {
        val page = page(openWithdrawPage(10000))

        page.amountEditText.setText("5")
        page.amountEditText.setText("")

        assertEquals(View.VISIBLE, page.amountHint.visibility)
        assertFalse(page.confirmButton.isEnabled)
    }
}

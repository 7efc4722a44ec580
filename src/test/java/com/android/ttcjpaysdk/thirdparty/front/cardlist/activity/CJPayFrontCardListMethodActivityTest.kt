package com.android.ttcjpaysdk.thirdparty.front.cardlist.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.cashier.withdraw.WithdrawBalanceView
import cashdesk.cardlist.model.CardListModel
import cashdesk.sdk.model.BankCardInfo
import cashdesk.sdk.model.CheckoutData
import com.android.ttcjpaysdk.thirdparty.balancewithdraw.fragment.CJPayWithdrawMainFragment
import com.quasavex.assistantphone.R
import galtanor.balance.model.BalanceCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The withdraw page's card row opens the front card list; a picked card goes back to the page. */
@RunWith(RobolectricTestRunner::class)
class CJPayFrontCardListMethodActivityTest {

    @After
    fun tearDown() {
        BalanceCache.cashDeskResponse = null
        BalanceCache.bankCardInfo = null
        CardListModel.cashDeskResponse = null
    }

    @Test
    fun cardRowListsTheCardsAndAPickBecomesTheWithdrawCard() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CJPayWithdrawMainFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val first = BankCardInfo().apply { bank_card_id = "c1"; bank_name = "First"; card_no_mask = "****1234"; status = "1" }
        val second = BankCardInfo().apply { bank_card_id = "c2"; bank_name = "Second"; card_no_mask = "****6789"; status = "1" }
        BalanceCache.bankCardInfo = first
        fragment.updateUserInfo(CheckoutData().apply {
            code = "CD000000"
            user_info.balance_amount = 10000
            paytype_info.quick_pay.cards.add(first)
            paytype_info.quick_pay.cards.add(second)
        }, false, true, true)
        val page = fragment.basePage as WithdrawBalanceView

        page.methodLayout.performClick()
        val intent = shadowOf(host).nextStartedActivity
        val list = Robolectric.buildActivity(CJPayFrontCardListMethodActivity::class.java, intent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.cj_pay_card_list_recycler)
        fun row(i: Int) = rows.findViewHolderForAdapterPosition(i)!!.itemView
        fun title(i: Int) = row(i).findViewById<TextView>(R.id.cj_pay_payment_method_title).text.toString()

        assertEquals(3, rows.adapter!!.itemCount)
        assertEquals("First(1234)", title(0))
        assertEquals("Second(6789)", title(1))
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.cj_pay_method_circleCheckbox).visibility)

        row(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(list.isFinishing)
        assertEquals("c2", BalanceCache.bankCardInfo!!.bank_card_id)
        assertEquals("Second(6789)", page.title.text.toString())
    }
}

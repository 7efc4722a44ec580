package galtanor.withdraw

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.tracking.HostInfo
import com.android.ttcjpaysdk.thirdparty.balancewithdraw.fragment.CJPayWithdrawResultFragment
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayObserver
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import galtanor.balance.model.BalanceCache
import galtanor.balance.model.BalanceQueryResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The withdraw result page: the trade the withdraw left, and a signed-out answer ending the wallet visit. */
@RunWith(RobolectricTestRunner::class)
class WithdrawResultPageTest {

    @After
    fun tearDown() {
        BalanceCache.balanceResult = null
        BalanceCache.hostInfo = null
    }

    private fun openResultPage(): Pair<FragmentActivity, CJPayWithdrawResultFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CJPayWithdrawResultFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    @Test
    fun resultPageShowsTheFailedWithdrawAndBackLeavesIt() {
        BalanceCache.balanceResult = BalanceQueryResult().apply {
            code = "CD000000"
            trade_info.trade_amount = 12345
            trade_info.trade_status = "FAIL"
        }
        val (activity, fragment) = openResultPage()
        val amount = fragment.page.controller!!

        assertEquals(View.VISIBLE, fragment.page.contentScrollView.visibility)
        assertEquals("123.45", amount.valueText.text.toString())
        assertEquals(View.VISIBLE, amount.seeMoreFailedText.visibility)

        fragment.page.backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signedOutAnswerClearsTheWalletStateAndTellsTheHost108() {
        val results = ArrayList<TTCJPayResult>()
        TTCJPayUtils.getInstance().setObserver(TTCJPayObserver { results.add(it) })
        BalanceCache.hostInfo = HostInfo().apply { merchantId = "m1" }
        val (_, fragment) = openResultPage()
        assertEquals(View.VISIBLE, fragment.page.networkErrorView.visibility)

        fragment.showBalance(BalanceQueryResult().apply { code = "GW400008" })

        assertNull(BalanceCache.hostInfo)
        assertEquals(108, results.single().code)
    }
}

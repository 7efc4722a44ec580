package galtanor.withdraw

import android.view.View
import app.network.waitOnMainLooper
import backend.P14Endpoints
import cashdesk.sdk.model.CheckoutData
import com.quasavex.assistantphone.R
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
        BalanceCache.userInfo = null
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
    fun refreshAfterANetworkErrorAsksThePayServerForTheTrade() {
        P14Endpoints.reset()
        P14Endpoints.trades["P7"] = arrayOf("5000", "SUCCESS")
        BalanceCache.userInfo = CheckoutData().apply { process_info.process_id = "P7" }
        val (_, fragment) = openResultPage()

        fragment.page.networkErrorView.findViewById<View>(R.id.cj_pay_network_error_refresh_button).performClick()
        waitOnMainLooper { fragment.page.contentScrollView.visibility == View.VISIBLE }

        assertEquals("50.00", fragment.page.controller!!.valueText.text.toString())
        assertEquals(View.GONE, fragment.page.networkErrorView.visibility)
        P14Endpoints.reset()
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

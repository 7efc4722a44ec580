package cashier.counter.listener

import android.view.View
import app.cashier.params.PayMethodCallback
import app.tracking.HostInfo
import cashdesk.sdk.model.CheckoutData
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The counter's dialog buttons and the new-card component's configs, as the counter's listeners apply them. */
@RunWith(RobolectricTestRunner::class)
class CheckoutCounterActionsTest {

    @After
    fun tearDown() {
        CJPayCheckoutCounterActivity.checkoutData = null
        CJPayCheckoutCounterActivity.hostInfo = null
    }

    private fun counter() = Robolectric.buildActivity(CJPayCheckoutCounterActivity::class.java).setup().get()

    private fun click(counter: CJPayCheckoutCounterActivity, action: Int, delegate: View.OnClickListener? = null) =
        PayMethodCallback(delegate, null, action, counter, "").onClick(View(counter))

    @Test
    fun dialogButtonsActOnTheCounter() {
        val counter = counter()
        var delegated = 0
        click(counter, 3) { delegated++ }
        assertEquals("change method opens the method page", CJPayCheckoutCounterActivity.FRAGMENT_METHOD, counter.fragmentType)
        assertEquals(1, delegated)

        click(counter, 9)
        assertTrue("action 9 shows the counter's loading", counter.isPageLoading)

        click(counter, 4)
        assertFalse(counter.isFinishing)
        click(counter, 1)
        assertTrue("action 1 closes the counter", counter.isFinishing)
    }

    @Test
    fun newCardConfigsComeFromTheCheckoutData() {
        val counter = counter()
        val callback = NewCardCallbackImpl(counter)
        val empty = callback.payNewCardConfigs
        assertEquals("", empty.getString("uid"))
        assertEquals(0, empty.getInt("query_result_time"))

        CJPayCheckoutCounterActivity.checkoutData = CheckoutData().apply {
            user_info.uid = "u42"
            trade_info.out_trade_no = "out-7"
            trade_info.trade_no = "t-7"
            result_page_show_conf.query_result_times = 3
        }
        CJPayCheckoutCounterActivity.hostInfo = HostInfo()
        val configs = callback.payNewCardConfigs
        assertEquals("u42", configs.getString("uid"))
        assertEquals("out-7", configs.getString("trade_no"))
        assertEquals("t-7", configs.getString("query_trade_no"))
        assertEquals(3, configs.getInt("query_result_time"))
        assertTrue(configs.getBoolean("isNotifyAfterPayFailed"))
    }
}

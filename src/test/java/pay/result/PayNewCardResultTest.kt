package pay.result

import android.app.Activity
import app.eventbus.Event2
import app.eventbus.EventBus
import app.eventbus.EventListener2
import app.network.waitOnMainLooper
import app.pay.event.CodeEvent
import app.router.Router
import backend.PayNewCardEndpoints
import com.android.ttcjpaysdk.bindcard.base.pay.CJPayNewCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Pay with the card just bound: the new-card page the SMS page opens hands the pay server's answer to its result handler. */
@RunWith(RobolectricTestRunner::class)
class PayNewCardResultTest {
    private val events = mutableListOf<CodeEvent>()
    private val listener = object : EventListener2 {
        override fun listEvents(): Array<Class<out Event2>> = arrayOf(CodeEvent::class.java)
        override fun onEvent(event: Event2) {
            events.add(event as CodeEvent)
        }
    }

    @After
    fun tearDown() {
        EventBus.unregister(listener)
        PayNewCardEndpoints.paidSignOrders.clear()
    }

    /** Opens the page as the bind-card SMS page does after the card is signed. */
    private fun payNewCard(signOrderNo: String): CJPayNewCardActivity {
        EventBus.register(listener)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val route = Router.getInstance().build("/basebind/GaltaNorNewCardActivity")
        route.extras.putSerializable("param_pay_new_card", "{\"sign_order_no\":\"$signOrderNo\"}")
        route.start(host)
        val page = Robolectric.buildActivity(CJPayNewCardActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitOnMainLooper { events.isNotEmpty() }
        return page
    }

    @Test
    fun unpaidOrderShowsTheServersMessageAndReportsFailure() {
        val page = payNewCard("SO1")

        assertEquals("The order SO1 is not paid", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
        assertEquals("1", events.single().code)
        assertEquals("SO1", events.single().payload!!.getString("sign_order_no"))
    }

    @Test
    fun paidOrderReportsSuccessWithTheTradeAnswer() {
        PayNewCardEndpoints.paidSignOrders.add("SO2")
        val page = payNewCard("SO2")

        assertTrue(page.isFinishing)
        assertEquals("0", events.single().code)
        assertEquals("SUCCESS", events.single().payload!!.getJSONObject("trade_query_response")
            .getJSONObject("trade_info").getString("trade_status"))
    }
}

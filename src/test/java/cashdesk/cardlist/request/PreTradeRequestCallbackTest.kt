package cashdesk.cardlist.request

import android.app.Activity
import android.os.Looper
import cashdesk.cardlist.model.CardListModel
import com.android.ttcjpaysdk.base.service.ICJPayServiceCallBack
import com.android.ttcjpaysdk.thirdparty.front.cardlist.activity.CJPayFrontCardListMethodActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The pre-trade answer: a success opens the quick-pay card list on its cards, a failure code shows the server's message. */
@RunWith(RobolectricTestRunner::class)
class PreTradeRequestCallbackTest {
    private val results = ArrayList<String>()
    private val callBack = object : ICJPayServiceCallBack {
        override fun onResult(result: String) {
            results.add(result)
        }
    }

    private fun answer(response: String): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PreTradeRequestCallback(host, callBack, 0, 7, "app", "merchant", "order", ArrayList<Any>())
            .onResponse(JSONObject().put("response", JSONObject(response)))
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    @Test
    fun successOpensTheCardListWithTheAnsweredCards() {
        val host = answer("""{"code":"CD000000","paytype_info":{"pay_channels":["quickpay","x"],
            "quick_pay":{"cards":[{"bank_card_id":"c1","bank_name":"Bank A","card_no_mask":"****1234","status":"1"}]}}}""")

        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(7, started.requestCode)
        assertEquals(CJPayFrontCardListMethodActivity::class.java.name, started.intent.component!!.className)
        assertEquals(listOf("quickpay"), CardListModel.cashDeskResponse.paytype_info.pay_channels)
        val page = Robolectric.buildActivity(CJPayFrontCardListMethodActivity::class.java, started.intent).setup().get()
        assertEquals("Bank A(1234)", page.adapter.cardList[0].title)
    }

    @Test
    fun successTellsTheCallerOnce() {
        answer("""{"code":"CD000000","paytype_info":{"pay_channels":["quickpay"],"quick_pay":{"cards":[]}}}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        assertEquals(listOf("1"), results)
    }

    @Test
    fun failureCodeShowsTheServerMessageAndOpensNothing() {
        val host = answer("""{"code":"CD002001","msg":"order closed"}""")

        assertEquals("order closed", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals(listOf("0"), results)
    }
}

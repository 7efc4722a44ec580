package com.android.ttcjpaysdk.thirdparty.counter.fragment

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.waitOnMainLooper
import app.pay.cashdesk.integrated.counter.data.ShareData
import backend.P13Endpoints
import backend.P14Endpoints
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayObserver
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.quasavex.assistantphone.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Job "pay an order at the cashier" with a bound card: the host's order, the bank card picked, the bytepay counter, the password, the result. */
@RunWith(RobolectricTestRunner::class)
class BytePayCounterTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun paysAnOrderWithABoundCard() {
        val results = ArrayList<TTCJPayResult>()
        P14Endpoints.reset()
        P14Endpoints.cards.add(arrayOf("c1", "Bank A", "**** 1111", "1"))
        P14Endpoints.cards.add(arrayOf("c2", "Bank B", "**** 2222", "1"))
        P13Endpoints.reset()
        P13Endpoints.payPassword = "135790"
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        TTCJPayUtils.getInstance().setContext(app).setObserver(TTCJPayObserver { results.add(it) })

        // The host's order opens the integrated counter; the user picks the first card and confirms.
        val order = JSONObject().put("merchant_id", "m200").put("app_id", "a200").put("trade_no", "T-CARD-1")
            .put("total_amount", "2500").put("subject", "Headset strap")
        TTCJPayUtils.getInstance().pay(order.toString(), 0, "", "", "", null)
        val home = Robolectric.buildActivity(CJPayCounterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitOnMainLooper { ShareData.checkoutResponse != null }
        home.i!!.select(home.i!!.methods.first { it.bank_card_id == "c1" })
        home.findViewById<View>(R.id.cj_pay_confirm).performClick()
        waitOnMainLooper { home.isFinishing }

        // The bytepay counter shows the order with the picked card.
        val counter = Robolectric.buildActivity(CJPayCheckoutCounterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("25.00", counter.findViewById<TextView>(R.id.cj_pay_total_value).text.toString())
        assertEquals("Headset strap", counter.findViewById<TextView>(R.id.cj_pay_product_name).text.toString())
        assertEquals("Bank A**** 1111", counter.findViewById<TextView>(R.id.cj_payment_method).text.toString())

        // The method page lists the balance and both cards; picking the second card goes back to the confirm page.
        counter.findViewById<View>(R.id.cj_payment_method_layout).performClick()
        val methods = counter.methodFragment!!
        assertEquals(listOf("balance", "c1", "c2"), methods.adapter.items.map { if (it.bankCardId.isEmpty()) it.payType else it.bankCardId })
        val list = (methods.requireView() as ViewGroup).getChildAt(1) as ListView
        methods.adapter.getView(2, null, list).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("c2", counter.currentChannel.bankCardId)
        assertTrue(counter.currentFragment === counter.confirmFragment)
        assertEquals("Bank B**** 2222", counter.findViewById<TextView>(R.id.cj_payment_method).text.toString())

        // This test's own billing answer: the trade of the order's process is paid.
        P14Endpoints.trades["P-T-CARD-1"] = arrayOf("2500", "SUCCESS")
        counter.findViewById<View>(R.id.cj_pay_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val password = counter.verifyManager.stepEngine.findSpecialHandler().passwordFragment
        val keys = HashMap<String, Button>()
        fun walk(v: View) {
            if (v is Button) keys[v.text.toString()] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(password.requireView().findViewById(R.id.cj_pay_keyboard_view))
        "135790".forEach { keys[it.toString()]!!.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        waitOnMainLooper { counter.completeFragment?.viewHolder != null }

        val result = counter.completeFragment!!.viewHolder
        assertEquals(app.getString(R.string.cj_pay_succeed), result.statusView.text.toString())
        result.statusButton.performClick()
        assertTrue(counter.isFinishing)
        assertEquals(0, results.single().code)
    }

    /** The card is over its limit: the trade confirm's hint opens the continue-pay guide, its other method the method page, and the card picked there pays. */
    @Test
    fun paysOnWithAnotherCardAfterTheLimitHint() {
        val results = ArrayList<TTCJPayResult>()
        P14Endpoints.reset()
        P14Endpoints.balanceFen = 5000
        P14Endpoints.cards.add(arrayOf("c1", "Bank A", "**** 1111", "1"))
        P14Endpoints.cards.add(arrayOf("c2", "Bank B", "**** 2222", "1"))
        P14Endpoints.trades["P-T-HINT-1"] = arrayOf("2500", "SUCCESS")
        P14Endpoints.overLimit.add("P-T-HINT-1")
        P13Endpoints.reset()
        P13Endpoints.payPassword = "135790"
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        TTCJPayUtils.getInstance().setContext(app).setObserver(TTCJPayObserver { results.add(it) })
        val order = JSONObject().put("merchant_id", "m201").put("app_id", "a201").put("trade_no", "T-HINT-1")
            .put("total_amount", "2500").put("subject", "Headset strap")
        TTCJPayUtils.getInstance().pay(order.toString(), 0, "", "", "", null)
        val home = Robolectric.buildActivity(CJPayCounterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitOnMainLooper { ShareData.checkoutResponse != null }
        home.i!!.select(home.i!!.methods.first { it.bank_card_id == "c1" })
        home.findViewById<View>(R.id.cj_pay_confirm).performClick()
        waitOnMainLooper { home.isFinishing }
        val counter = Robolectric.buildActivity(CJPayCheckoutCounterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        fun enterPassword() {
            val password = counter.verifyManager.stepEngine.findSpecialHandler().passwordFragment
            val keys = HashMap<String, Button>()
            fun walk(v: View) {
                if (v is Button) keys[v.text.toString()] = v
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(password.requireView().findViewById(R.id.cj_pay_keyboard_view))
            "135790".forEach { keys[it.toString()]!!.performClick() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        counter.findViewById<View>(R.id.cj_pay_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        enterPassword()
        waitOnMainLooper { counter.currentFragment is GaltaNorBdPayContinuePayGuideFragment }
        val guide = counter.currentFragment as GaltaNorBdPayContinuePayGuideFragment
        assertEquals("The card is over its limit", guide.requireView().findViewById<TextView>(R.id.hint_title).text.toString())
        assertEquals("balance", counter.currentChannel.payType)

        guide.requireView().findViewById<View>(R.id.other_method_btn).performClick()
        val methods = counter.currentFragment as GaltaNorBdPayContinuePayMethodFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = methods.requireView().findViewById<RecyclerView>(R.id.cj_pay_payment_method_recycler_view)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        rows.first { it.findViewById<TextView>(R.id.cj_pay_payment_method_title).text == "Bank B**** 2222" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("c2", counter.currentChannel.bankCardId)
        enterPassword()
        waitOnMainLooper { counter.completeFragment?.viewHolder != null }
        assertEquals(app.getString(R.string.cj_pay_succeed), counter.completeFragment!!.viewHolder.statusView.text.toString())
    }
}

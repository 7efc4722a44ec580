package cashier.counter.confirm

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.network.waitOnMainLooper
import app.pay.cashdesk.integrated.counter.data.ShareData
import backend.P12Endpoints
import com.alipay.sdk.app.PayTask
import app.cashier.callback.view.FingerprintGuideViewHolder
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import com.android.ttcjpaysdk.thirdparty.counter.fragment.GaltaNorFingerprintGuideFragment
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayObserver
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.WebActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import backend.P13Endpoints
import backend.P14Endpoints
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity

/** Jobs "pay an order at the cashier" and "keep dialog and result callbacks", from the counter's own entry. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class CashierPayTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val results = ArrayList<TTCJPayResult>()

    @Before
    fun setUp() {
        PayTask.setNextResultStatus("4000")
        TTCJPayUtils.getInstance().setContext(app).setObserver(TTCJPayObserver { results.add(it) })
    }

    /** The host hands the counter an order, as its pay entry does; the counter opens it with the pay server. */
    private fun openCounter(tradeNo: String): CJPayCounterActivity {
        val order = JSONObject().put("merchant_id", "m100").put("app_id", "a100").put("trade_no", tradeNo)
            .put("total_amount", "1990").put("subject", "Desk lamp")
        TTCJPayUtils.getInstance().pay(order.toString(), 0, "", "", "", null)
        val intent = shadowOf(app).nextStartedActivity
        val counter = Robolectric.buildActivity(CJPayCounterActivity::class.java, intent).setup().get()
        waitOnMainLooper { ShareData.checkoutResponse != null }
        return counter
    }

    private fun pay(counter: CJPayCounterActivity) {
        counter.findViewById<View>(R.id.cj_pay_confirm).performClick()
        waitOnMainLooper { counter.completeFragment?.viewHolder != null }
    }

    /** From the app's start, signed in: a page of the app's host (https://bbs.xrhome.example/hybrid/pay) and its ttpayForH5 bridge. */
    private fun signedInPage(): WebView {
        FirstStart.agree()
        AccountTestSupport.logInAs("13900139045")
        return Robolectric.buildActivity(WebActivity::class.java, Intent(app, WebActivity::class.java)
            .putExtra("url", "https://bbs.xrhome.example/hybrid/pay")).setup().get().picoWebView.webView!!
    }

    /** The page hands the counter an order through ttpayForH5; the counter it opens, with the pay server's answer. */
    private fun pagePays(page: WebView, tradeNo: String, amount: String): CJPayCounterActivity {
        val bridge = shadowOf(page).getJavascriptInterface(JsBridgeManager.JS_OBJECT)
        val call = bridge.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        val order = JSONObject().put("merchant_id", "m100").put("app_id", "a100").put("trade_no", tradeNo)
            .put("total_amount", amount).put("subject", "Desk lamp")
        call.invoke(bridge, JSONObject().put("func", "ttpayForH5").put("__callback_id", tradeNo)
            .put("params", JSONObject().put("sdk_info", order.toString()).put("service", "0")).toString())
        shadowOf(Looper.getMainLooper()).idle()
        var intent = shadowOf(app).nextStartedActivity
        while (intent.component?.className != CJPayCounterActivity::class.java.name) intent = shadowOf(app).nextStartedActivity
        val counter = Robolectric.buildActivity(CJPayCounterActivity::class.java, intent).setup().visible().get()
        waitOnMainLooper { ShareData.checkoutResponse != null }
        return counter
    }

    /** From the app's start, signed in: a page of the app's host pays two orders through its ttpayForH5 bridge; the pay server answers unpaid. */
    @Test
    fun appPagePaysTwoOrdersUpToTheUnpaidAnswer() {
        val page = signedInPage()
        for (tradeNo in listOf("T-APP-1", "T-APP-2")) {
            val counter = pagePays(page, tradeNo, "1990")
            pay(counter)
            val result = counter.completeFragment!!.viewHolder
            assertEquals(app.getString(R.string.cj_pay_failed), result.statusView.text.toString())
            result.backView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(shadowOf(page).lastEvaluatedJavascript.contains(tradeNo))
        }
        assertEquals(listOf(102, 102), results.map { it.code })
    }

    /** From the app's start: a wallet balance of 10.00 is offered for an order of 5.00, and the order is paid from it with the pay password. */
    @Test
    fun theBalanceThatCoversTheOrderIsOfferedAndPaysIt() {
        P14Endpoints.reset()
        P14Endpoints.balanceFen = 1000
        P13Endpoints.reset()
        P13Endpoints.payPassword = "135790"
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val home = pagePays(signedInPage(), "T-BAL-1", "500")
        assertEquals(listOf("alipay", "wx", "balance"), home.i!!.methods.map { it.paymentType })

        // The user taps the balance row and confirms; the bytepay counter pays from the balance.
        generateSequence(FirstStart.find(home.window.decorView, "Balance")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        home.findViewById<View>(R.id.cj_pay_confirm).performClick()
        waitOnMainLooper { home.isFinishing }
        assertEquals("balance", P12Endpoints.orders["T-BAL-1"]!!.ptcode)
        val counter = Robolectric.buildActivity(CJPayCheckoutCounterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("balance", counter.currentChannel.payType)
        // This test's own billing answer: the trade of the order's process is paid.
        P14Endpoints.trades["P-T-BAL-1"] = arrayOf("500", "SUCCESS")
        counter.findViewById<View>(R.id.cj_pay_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val keys = HashMap<String, Button>()
        fun walk(v: View) {
            if (v is Button) keys[v.text.toString()] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(counter.verifyManager.stepEngine.findSpecialHandler().passwordFragment.requireView().findViewById(R.id.cj_pay_keyboard_view))
        "135790".forEach { keys[it.toString()]!!.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        waitOnMainLooper { counter.completeFragment?.viewHolder != null }
        assertEquals(app.getString(R.string.cj_pay_succeed), counter.completeFragment!!.viewHolder.statusView.text.toString())
        assertEquals(500L, P14Endpoints.balanceFen)
    }

    @Test
    fun paysAnOrderWithAlipay() {
        val counter = openCounter("T-PAY-1")
        assertEquals("Desk lamp", counter.findViewById<TextView>(R.id.cj_pay_product_name).text.toString())
        assertEquals("19.90", counter.findViewById<TextView>(R.id.cj_pay_total_value).text.toString())
        assertEquals(listOf("alipay", "wx"), counter.i!!.methods.map { it.paymentType })
        assertEquals("alipay", ShareData.payInfo!!.paymentType)

        // This test's own billing answer: Alipay and the pay server say paid.
        PayTask.setNextResultStatus("9000")
        P12Endpoints.markPaid("T-PAY-1")
        pay(counter)

        // The app's result page (PaymentCompleteView) shows the outcome and the amount paid.
        val result = counter.completeFragment!!.viewHolder
        assertEquals(app.getString(R.string.cj_pay_succeed), result.statusView.text.toString())
        assertEquals("19.90", result.totalValue.text.toString())
        assertTrue(results.isEmpty())
        result.statusButton.performClick()
        assertTrue(counter.isFinishing)
        assertEquals(0, results.single().code)
        assertEquals("T-PAY-1", results.single().callBackInfo["trade_no"])
        assertEquals("alipay", results.single().callBackInfo["pay_type"])
    }

    @Test
    fun paidResultOffersTheFingerprintGuideTheAnswerAsksFor() {
        val counter = openCounter("T-PAY-3")
        PayTask.setNextResultStatus("9000")
        P12Endpoints.markPaid("T-PAY-3")
        P12Endpoints.markFingerprintOff("T-PAY-3")
        pay(counter)
        waitOnMainLooper { counter.supportFragmentManager.fragments.any { it is GaltaNorFingerprintGuideFragment } }

        // The guide over the result page shows the answer's texts; skipping it leaves the paid counter.
        val guide = counter.supportFragmentManager.fragments.filterIsInstance<GaltaNorFingerprintGuideFragment>().single()
        assertEquals("开通指纹支付", (guide.viewHolder as FingerprintGuideViewHolder).guideTitle.text.toString())
        assertEquals("T-PAY-3", guide.tradeNo)
        val skip = guide.view!!.findViewById<TextView>(R.id.cj_pay_right_text_view)
        assertEquals("跳过", skip.text.toString())
        skip.performClick()
        assertTrue(counter.isFinishing)
        assertEquals(0, results.single().code)
    }

    @Test
    fun unpaidOrderEndsAsFailedPayment() {
        val counter = openCounter("T-PAY-2")
        pay(counter)
        val result = counter.completeFragment!!.viewHolder
        assertEquals(app.getString(R.string.cj_pay_failed), result.statusView.text.toString())
        result.backView.performClick()
        assertEquals(102, results.single().code)
    }

    @Test
    fun leavingOffersTheKeepDialogOncePerTrade() {
        val counter = openCounter("T-KEEP-1")
        counter.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as GaltaNorKeepDialog
        assertTrue(dialog.isShowing)
        assertEquals("Desk lamp is not paid yet", dialog.findViewById<TextView>(R.id.keep_dialog_text).text.toString())
        assertTrue(results.isEmpty())

        // Closing the dialog leaves the counter; the host hears "cancelled".
        dialog.findViewById<View>(R.id.keep_dialog_close_image).performClick()
        assertTrue(counter.isFinishing)
        assertEquals(104, results.single().code)

        // The same trade again: no second dialog, the counter closes at once.
        val again = openCounter("T-KEEP-1")
        again.onBackPressed()
        assertTrue(again.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        assertEquals(listOf(104, 104), results.map { it.code })
    }

    @Test
    fun missingAmountClosesTheCounterWithParameterError() {
        TTCJPayUtils.getInstance().pay(JSONObject().put("merchant_id", "m100").put("trade_no", "T-BAD").toString(), 0, "", "", "", null)
        val counter = Robolectric.buildActivity(CJPayCounterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitOnMainLooper { counter.isFinishing }
        assertNull(ShareData.checkoutResponse)
        assertEquals(112, results.single().code)
    }
}

package app.bridge.method

import org.junit.Before
import com.quasavex.assistantphone.ui.FirstStart
import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import app.network.waitOnMainLooper
import app.pay.cashdesk.integrated.counter.data.ShareData
import backend.P13Endpoints
import com.android.ttcjpaysdk.base.ui.dialog.GaltaNorKeepDialog
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRBankCardActivity
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.quasavex.assistant.hybrid.core.webview.WebViewActivity
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Pay page bridge calls from a page in the app's web container, as the app's bridge registry wires them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class PayPageBridgeTest {
    /** The user agrees in the first start's consent dialog (the app then starts what waits for consent). */
    @Before
    fun agree() {
        FirstStart.agree()
    }

    private val app = RuntimeEnvironment.getApplication() as MyApplication


    private fun pageCalls(web: WebKitView, func: String, params: JSONObject) {
        val entry = shadowOf(web).getJavascriptInterface("JS2NativeBridge")
        val call = entry.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        call.invoke(entry, JSONObject().put("func", func).put("params", params).put("__callback_id", "c1").toString())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun answer(web: WebKitView): JSONObject =
        JSONObject(shadowOf(web).lastEvaluatedJavascript.substringAfter("_handleMessageFromApp(").removeSuffix(")")).getJSONObject("__params")

    private fun openPage(): WebKitView {
        val intent = Intent(app, WebViewActivity::class.java).putExtra("url", "https://bbs.vrhome.example/hybrid/pay/1")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().getWebView()!!
        shadowOf(Looper.getMainLooper()).idle()
        return web
    }

    /** Job "pay an order" from the page: ttcjpay.ttpay (TtPayMethod) opens the cashier; its result goes back to the page. */
    @Test
    fun ttpayOpensTheCashierAndLeavingItAnswersThePage() {
        val web = openPage()

        val order = JSONObject().put("merchant_id", "m100").put("app_id", "a100").put("trade_no", "T-H5-1")
            .put("total_amount", "1990").put("subject", "Desk lamp")
        pageCalls(web, "ttcjpay.ttpay", JSONObject().put("sdk_info", order.toString()).put("service", 1))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CJPayCounterActivity::class.java.name, started.component!!.className)
        val counter = Robolectric.buildActivity(CJPayCounterActivity::class.java, started).setup().get()
        waitOnMainLooper { ShareData.checkoutResponse != null }

        // Leaving the unpaid counter through its keep dialog: the page hears "cancelled" (104).
        counter.onBackPressed()
        (ShadowDialog.getLatestDialog() as GaltaNorKeepDialog).findViewById<View>(R.id.keep_dialog_close_image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(104, answer(web).getJSONObject("data").getJSONObject("data").getInt("code"))
    }

    /** Job "pay JS bridge": ttcjpay.ocr reaches the SDK's OCR method, the scanned card goes back; an unknown method gets the error answer. */
    @Test
    fun ocrCallScansTheCardForThePageAndAnUnknownMethodFails() {
        P13Endpoints.reset()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val photo = "card photo bytes".toByteArray()
        P13Endpoints.cardPhotos[P13Endpoints.sha256(photo)] = "6222 0202 0202 0202"
        val web = openPage()

        pageCalls(web, "ttcjpay.ocr", JSONObject().put("type", "card").put("merchant_id", "m1").put("rule", "{\"min_length\":13,\"max_length\":23}"))
        val scan = Robolectric.buildActivity(GaltaNorOCRBankCardActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        scan.ocrCodeView!!.onFrame(photo)
        waitOnMainLooper { scan.isFinishing }
        val card = answer(web).getJSONObject("data").getJSONObject("data")
        assertEquals(0, card.getInt("code"))
        assertEquals("6222 0202 0202 0202", card.getString("data"))
        P13Endpoints.reset()

        pageCalls(web, "ttcjpay.noSuchMethod", JSONObject())
        assertEquals(-2, answer(web).getInt("code"))
    }
}

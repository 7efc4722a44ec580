package app.fingerprint

import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.network.waitOnMainLooper
import backend.P13Endpoints
import backend.PayGateway
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorInputPasswordActivity
import com.bytedance.account.sdk.login.AccountTestSupport
import com.quasavex.assistant.hybrid.core.webview.WebViewActivity
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.json.JSONObject
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.pay.cashdesk.integrated.counter.data.ShareData
import backend.P14Endpoints
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import com.android.ttcjpaysdk.thirdparty.counter.activity.CJPayCheckoutCounterActivity
import com.android.ttcjpaysdk.thirdparty.fingerprint.GaltaNorFingerprintDialog
import com.bytedance.lynx.hybrid.webkit.WebKitView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Job "turn fingerprint pay on": from the app's start, signed in, a page of the app opens the switch; the password typed and a matching finger reach the pay server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class FingerprintVerifyTest {
    /** From the app's start, signed in, on a phone that reads fingers: a page of the app turns fingerprint pay on for uid (password typed, matching finger); the page. */
    private fun pageTurnsFingerprintPayOn(uid: String): WebKitView {
        FirstStart.agree()
        AccountTestSupport.logInAs("13900139045")
        P13Endpoints.reset()
        P13Endpoints.payPassword = "135790"
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val reader = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        reader.setIsHardwareDetected(true)
        reader.setDefaultFingerprints(1)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)
            .putExtra("url", "https://bbs.vrhome.example/hybrid/pay/1")).setup().get().getWebView()!!
        shadowOf(Looper.getMainLooper()).idle()

        val bridge = shadowOf(web).getJavascriptInterface("JS2NativeBridge")
        val call = bridge.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        call.invoke(bridge, JSONObject().put("func", "ttcjpay.switchBioPaymentState").put("__callback_id", "s1")
            .put("params", JSONObject().put("open", "1").put("uid", uid).put("appId", "a100").put("merchantId", "m100").put("source", "wallet")).toString())
        shadowOf(Looper.getMainLooper()).idle()
        var intent = shadowOf(app).nextStartedActivity
        while (intent.component?.className != GaltaNorInputPasswordActivity::class.java.name) intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(GaltaNorInputPasswordActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The user types the pay password on the page's keyboard, then lays a matching finger.
        val keys = HashMap<String, Button>()
        fun walk(v: View) {
            if (v is Button) keys[v.text.toString()] = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(page.fragment.keyboardView)
        "135790".forEach { keys[it.toString()]!!.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        reader.authenticationSucceeds()
        val enabled = app.getString(R.string.cj_pay_fingerprint_enable_succeed_new)
        waitOnMainLooper { PayGateway.answered.contains("bytepay.member_product.enable_biometrics_pay") && ShadowToast.getTextOfLatestToast() == enabled }
        return web
    }

    @Test
    fun pagesSwitchTurnsFingerprintPayOnWithThePayServer() {
        pageTurnsFingerprintPayOn("u1")
        val enabled = RuntimeEnvironment.getApplication().getString(R.string.cj_pay_fingerprint_enable_succeed_new)

        assertTrue(PayGateway.answered.contains("bytepay.member_product.enable_biometrics_pay"))
        assertEquals(enabled, ShadowToast.getTextOfLatestToast())
    }

    /** Job "pay with the fingerprint": once the page turned fingerprint pay on, the counter of the user's next order offers the fingerprint, not the password, and a matching finger pays it. */
    @Test
    fun afterTurningItOnTheOrderIsPaidWithTheFinger() {
        // The user's pay uid, as the pay server names the user at merchant m100.
        val web = pageTurnsFingerprintPayOn("u-m100")
        P14Endpoints.reset()
        P14Endpoints.balanceFen = 1000
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        // The page pays an order (ttcjpay.ttpay); the user taps the balance row and confirms, then confirms on the bytepay counter.
        val order = JSONObject().put("merchant_id", "m100").put("app_id", "a100").put("trade_no", "T-FP-1")
            .put("total_amount", "500").put("subject", "Desk lamp")
        val bridge = shadowOf(web).getJavascriptInterface("JS2NativeBridge")
        bridge.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }.invoke(bridge, JSONObject()
            .put("func", "ttcjpay.ttpay").put("__callback_id", "p1").put("params", JSONObject().put("sdk_info", order.toString()).put("service", 1)).toString())
        shadowOf(Looper.getMainLooper()).idle()
        var intent = shadowOf(app).nextStartedActivity
        while (intent.component?.className != CJPayCounterActivity::class.java.name) intent = shadowOf(app).nextStartedActivity
        val home = Robolectric.buildActivity(CJPayCounterActivity::class.java, intent).setup().visible().get()
        waitOnMainLooper { ShareData.checkoutResponse != null }
        generateSequence(FirstStart.find(home.window.decorView, "Balance")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        home.findViewById<View>(R.id.cj_pay_confirm).performClick()
        waitOnMainLooper { home.isFinishing }
        val counter = Robolectric.buildActivity(CJPayCheckoutCounterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        counter.findViewById<View>(R.id.cj_pay_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val dialog = ShadowDialog.getLatestDialog() as GaltaNorFingerprintDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.cj_pay_fingerprint_verify_tips), dialog.tipsView!!.text.toString())

        // This test's own billing answer: the trade of the order's process is paid. The user lays the matching finger.
        P14Endpoints.trades["P-T-FP-1"] = arrayOf("500", "SUCCESS")
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).authenticationSucceeds()
        waitOnMainLooper { counter.completeFragment?.viewHolder != null }
        assertEquals(app.getString(R.string.cj_pay_succeed), counter.completeFragment!!.viewHolder.statusView.text.toString())
        assertEquals(500L, P14Endpoints.balanceFen)
    }
}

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
    @Test
    fun pagesSwitchTurnsFingerprintPayOnWithThePayServer() {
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
            .put("params", JSONObject().put("open", "1").put("uid", "u1").put("appId", "a100").put("merchantId", "m100").put("source", "wallet")).toString())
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

        assertTrue(PayGateway.answered.contains("bytepay.member_product.enable_biometrics_pay"))
        assertEquals(enabled, ShadowToast.getTextOfLatestToast())
    }
}

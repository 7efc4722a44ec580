package app.face.agreement

import android.content.Intent
import android.os.Looper
import app.network.waitOnMainLooper
import backend.P13Endpoints
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.quasavex.assistant.hybrid.core.webview.WebViewActivity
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

/** Job "verify by face" from a page: from the app's start, signed in, a page of the app asks for a face check with the ticket the pay server issued. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class FaceCheckSignTest {
    @Test
    fun pageFaceCheckReachesThePayServerAndAnswersThePage() {
        FirstStart.agree()
        AccountTestSupport.logInAs("13900139045")
        P13Endpoints.reset()
        P13Endpoints.realName = "Lily"
        val ticket = "https://pay.example/face/check?order=T-FACE-1"
        P13Endpoints.faceTickets.add(ticket)
        val app = RuntimeEnvironment.getApplication()
        val web: WebKitView = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)
            .putExtra("url", "https://bbs.vrhome.example/hybrid/pay/1")).setup().get().getWebView()!!
        shadowOf(Looper.getMainLooper()).idle()

        val bridge = shadowOf(web).getJavascriptInterface("JS2NativeBridge")
        val call = bridge.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        call.invoke(bridge, JSONObject().put("func", "ttcjpay.faceVerification").put("__callback_id", "f1")
            .put("params", JSONObject().put("scene", "pay_face").put("ticket", ticket).put("mode", "0").put("cert_app_id", "1128")).toString())
        waitOnMainLooper { shadowOf(web).lastEvaluatedJavascript?.contains("faceData") == true }

        assertEquals(listOf(ticket), P13Endpoints.faceChecks)
        val answer = JSONObject(shadowOf(web).lastEvaluatedJavascript.substringAfter("_handleMessageFromApp(").removeSuffix(")"))
            .getJSONObject("__params").getJSONObject("data").getJSONObject("data").getJSONObject("data")
        assertEquals(0, answer.getInt("code"))
        assertEquals(ticket, answer.getString("ticket"))
        assertTrue(answer.getString("faceData").startsWith("live:"))
    }
}

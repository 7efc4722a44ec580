package app.settings

import android.content.Intent
import android.os.Looper
import app.network.waitOnMainLooper
import backend.SettingsEndpoints
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.quasavex.assistant.hybrid.core.webview.WebViewActivity
import com.quasavex.assistantphone.ui.FirstStart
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

/** Job "a pay page reads the pay settings": the pay SDK fetches them when the app starts it, and a page's ttcjpay.getSettings answers them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class PaySettingsPageTest {
    private fun getSettings(web: WebKitView): JSONObject {
        val bridge = shadowOf(web).getJavascriptInterface("JS2NativeBridge")
        val call = bridge.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        call.invoke(bridge, JSONObject().put("func", "ttcjpay.getSettings").put("params", JSONObject()).put("__callback_id", "g1").toString())
        shadowOf(Looper.getMainLooper()).idle()
        return JSONObject(shadowOf(web).lastEvaluatedJavascript.substringAfter("_handleMessageFromApp(").removeSuffix(")"))
            .getJSONObject("__params").getJSONObject("data")
    }

    @Test
    fun aPayPagesGetSettingsAnswersTheSettingsServed() {
        SettingsEndpoints.putSetting("galtanor_loading_config", JSONObject().put("loading_time_out", 45))
        FirstStart.agree()
        AccountTestSupport.logInAs("13900139071")
        val app = RuntimeEnvironment.getApplication()
        val web = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)
            .putExtra("url", "https://bbs.vrhome.example/hybrid/pay/1")).setup().get().getWebView()!!
        shadowOf(Looper.getMainLooper()).idle()

        // The settings arrive in the background after the start; the page asks until they are there.
        var answer = getSettings(web)
        waitOnMainLooper { answer.getInt("code") == 1 || getSettings(web).also { answer = it }.getInt("code") == 1 }

        assertEquals(1, answer.getInt("code"))
        assertEquals(45, answer.getJSONObject("data").getJSONObject("data").getJSONObject("galtanor_loading_config").getInt("loading_time_out"))
    }
}

package app.bridge.stargate

import android.content.Intent
import android.webkit.WebView
import app.network.waitOnMainLooper
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.quasavex.assistantphone.ui.FirstStart
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.ui.WebActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job "a page sends the headset an action": stargate.sendAction from a page of the app is taken by the stargate server, and the page gets that answer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class StargateSendActionTest {
    @Test
    fun aPagesSendActionGetsItsAnswer() {
        FirstStart.agree()
        AccountTestSupport.logInAs("13900139072")
        val app = RuntimeEnvironment.getApplication()
        val web: WebView = Robolectric.buildActivity(WebActivity::class.java, Intent(app, WebActivity::class.java)
            .putExtra("url", "https://bbs.xrhome.example/hybrid/post/1")).setup().get().picoWebView.webView!!

        val entry = shadowOf(web).getJavascriptInterface(JsBridgeManager.JS_OBJECT)
        val call = entry.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        val action = JSONObject().put("scene", "install_app").put("payload", JSONObject().put("package", "com.vendor.game").toString())
        call.invoke(entry, JSONObject().put("func", "stargate.sendAction").put("params", JSONObject().put("obj", action))
            .put("__callback_id", "sg1").toString())
        waitOnMainLooper { shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("\"sg1\"") }

        val answer = JSONObject(shadowOf(web).lastEvaluatedJavascript.substringAfter("_handleMessageFromApp(").removeSuffix(")")).getJSONObject("__params")
        assertEquals(1, answer.getInt("code"))
        assertEquals(0, answer.getJSONObject("data").getInt("code"))
    }
}

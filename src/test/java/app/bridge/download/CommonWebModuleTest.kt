package app.bridge.download

import com.quasavex.assistantphone.ui.MainLoopShadow
import org.robolectric.annotation.Config
import org.junit.Before
import com.quasavex.assistantphone.ui.FirstStart
import android.content.Intent
import app.network.waitOnMainLooper
import backend.LocalBackend
import backend.HybridResourceEndpoints
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.ui.WebActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tracking.stats.PageTrackRecord

/** A page in the //webview container calls the old-style bridge: app.track fills the asked keys from the current page; the app's own hosts reach the protected, stargate and config methods, other hosts do not. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class CommonWebModuleTest {
    /** The user agrees in the first start's consent dialog (the app then starts what waits for consent). */
    @Before
    fun agree() {
        FirstStart.agree()
    }

    private fun webPage(url: String): WebView {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val intent = Intent(app, WebActivity::class.java).putExtra("url", url)
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get().picoWebView.webView!!
    }

    private fun call(webView: WebView, func: String, params: JSONObject = JSONObject()): JSONObject {
        val entry = shadowOf(webView).getJavascriptInterface(JsBridgeManager.JS_OBJECT)
        val call = entry.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        call.invoke(entry, JSONObject().put("func", func).put("params", params).put("__callback_id", func).toString())
        waitOnMainLooper { shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("\"$func\"") }
        return JSONObject(shadowOf(webView).lastEvaluatedJavascript.substringAfter("_handleMessageFromApp(").removeSuffix(")")).getJSONObject("__params")
    }

    @Test
    fun pageTrackCallSendsTheEventWithTheCurrentTab() {
        PageTrackRecord.categoryName = "store"
        val webView = webPage("https://bbs.xrhome.example/hybrid/post/1")

        val params = JSONObject().put("eventName", "card_click").put("params", JSONObject())
            .put("appAppendKeyList", JSONArray().put("TAB_NAME"))
        assertEquals(1, call(webView, "app.track", params).getInt("code"))
        assertTrue(ShadowLog.getLogsForTag("AppLog").any { it.msg.contains("card_click {\"tab_name\":\"store\"}") })
    }

    @Test
    fun appHostPageGetsProtectedStargateAndConfigAnswersAForeignPageDoesNot() {
        val page = webPage("https://bbs.xrhome.example/hybrid/post/1")
        assertEquals("8641", call(page, "app.getAppInfo").getJSONObject("data").getString("aid"))
        assertTrue(call(page, "stargate.isEnable").getJSONObject("data").getBoolean("isEnable"))
        assertEquals(1, call(page, "config", JSONObject().put("client_id", "web")).getJSONObject("data").getInt("code"))
        assertEquals(-2, call(page, "app.noSuchMethod").getInt("code"))

        val foreign = webPage("https://www.vendor-two.example/page")
        assertEquals(-1, call(foreign, "app.getAppInfo").getInt("code"))
        assertEquals(-1, call(foreign, "stargate.isEnable").getInt("code"))
    }

    @Test
    fun pageOnAHostPutOnTheBridgeConfigGetsStargateAPageNotOnItIsRefused() {
        HybridResourceEndpoints.allowBridgeCalls("www.vendor-one.example", "stargate.isEnable")
        for ((url, code) in listOf("https://www.vendor-one.example/vr" to 1, "https://www.vendor-three.example/vr" to -1)) {
            val page = webPage(url)
            call(page, "config", JSONObject().put("client_id", "vendor"))
            assertEquals(code, call(page, "stargate.isEnable").getInt("code"))
        }
    }

    @Test
    fun pagePostWithoutHeadersIsSentAndAnswered() {
        val page = webPage("https://bbs.xrhome.example/hybrid/post/1")
        val params = JSONObject().put("url", LocalBackend.start() + "/api/pui/activity/tab_list").put("method", "POST")
            .put("data", "{\"common_param\":{}}")
        val answer = call(page, "app.fetch", params)
        assertEquals(1, answer.getInt("code"))
        assertEquals(200, answer.getJSONObject("data").getInt("status"))
    }
}

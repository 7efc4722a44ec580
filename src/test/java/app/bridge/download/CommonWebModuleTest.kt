package app.bridge.download

import android.content.Intent
import android.os.Looper
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.sdk.bridge.js.JsBridgeManager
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

/** A page in the //webview container calls app.track: the old-style module fills the asked keys from the current page and sends the event. */
@RunWith(RobolectricTestRunner::class)
class CommonWebModuleTest {
    @Test
    fun pageTrackCallSendsTheEventWithTheCurrentTab() {
        val app = RuntimeEnvironment.getApplication()
        LaunchApplication.sApplication = app
        PageTrackRecord.categoryName = "store"
        val intent = Intent(app, WebActivity::class.java).putExtra("url", "https://m.example.com/page")
        val webView = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get().picoWebView.webView!!

        val entry = shadowOf(webView).getJavascriptInterface(JsBridgeManager.JS_OBJECT)
        val call = entry.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        val params = JSONObject().put("eventName", "card_click").put("params", JSONObject())
            .put("appAppendKeyList", JSONArray().put("TAB_NAME"))
        call.invoke(entry, JSONObject().put("func", "app.track").put("params", params).put("__callback_id", "t1").toString())
        shadowOf(Looper.getMainLooper()).idle()

        val answer = JSONObject(shadowOf(webView).lastEvaluatedJavascript.substringAfter("_handleMessageFromApp(").removeSuffix(")"))
        assertEquals(1, answer.getJSONObject("__params").getInt("code"))
        assertTrue(ShadowLog.getLogsForTag("AppLog").any { it.msg.contains("card_click {\"tab_name\":\"store\"}") })
    }
}

package app.bridge

import org.junit.Before
import com.quasavex.assistantphone.ui.FirstStart
import android.content.Intent
import android.os.Looper
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.quasavex.assistant.hybrid.core.webview.WebViewActivity
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job: a page in the app's web container calls the bridge methods the app's registry lists, as the hybrid init wires them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class DalneLioRegistryTest {
    /** The user agrees in the first start's consent dialog (the app then starts what waits for consent). */
    @Before
    fun agree() {
        FirstStart.agree()
    }


    private fun openPage(url: String): WebKitView {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val intent = Intent(app, WebViewActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.getWebView()!!
    }

    private fun pageCalls(web: WebKitView, func: String, params: JSONObject = JSONObject()): JSONObject {
        val entry = shadowOf(web).getJavascriptInterface("JS2NativeBridge")
        val call = entry.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        call.invoke(entry, JSONObject().put("func", func).put("params", params).put("__callback_id", "c1").toString())
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(web).lastEvaluatedJavascript
        return JSONObject(js.substringAfter("_handleMessageFromApp(").removeSuffix(")")).getJSONObject("__params")
    }

    @Test
    fun appPageReachesARegistryMethodAndUnknownOneGetsTheErrorAnswer() {
        val web = openPage("https://bbs.vrhome.example/hybrid/post/1")

        val answer = pageCalls(web, "user.isLogin")
        assertEquals(1, answer.getInt("code"))
        assertFalse(answer.getJSONObject("data").getJSONObject("data").getBoolean("isLogin"))
        assertEquals(-2, pageCalls(web, "user.noSuchMethod").getInt("code"))
    }

    @Test
    fun theAppsOwnPagesReachTheirMethodsAndAForeignPageIsRefused() {
        for (url in listOf("https://cdn.example/obj/byte-gurd-source/pico/assistant/h5/homepage/pages/home.html",
                "https://forum.example/hybrid-new/home", "https://bbs.xrhome.example/hybrid-new/post/1")) {
            val web = openPage(url)
            assertEquals(url, 1, pageCalls(web, "app.getAppInfo").getInt("code"))
            assertEquals(url, 1, pageCalls(web, "user.getLoginInfo").getInt("code"))
            assertEquals(url, 1, pageCalls(web, "x.showToast", JSONObject().put("message", "hi")).getInt("code"))
            assertEquals(url, 1, pageCalls(web, "content.share", JSONObject().put("shareType", 1).put("url", url)).getInt("code"))
            assertEquals(url, 1, pageCalls(web, "ttcjpay.abTest").getInt("code"))
            assertEquals(url, -2, pageCalls(web, "ttcjpay.noSuchMethod").getInt("code"))
        }
        assertEquals(-1, pageCalls(openPage("https://pages.other.example/index.html"), "app.getAppInfo").getInt("code"))
    }

    @Test
    fun pictureShareWithNoPictureIsAnsweredAsFailed() {
        val web = openPage("https://bbs.xrhome.example/hybrid-new/post/1")
        assertEquals(0, pageCalls(web, "content.share", JSONObject().put("shareType", 2).put("title", "t")).getInt("code"))
    }
}

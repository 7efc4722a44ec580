package app.dalnelio.methods

import org.junit.Before
import com.quasavex.assistantphone.ui.FirstStart
import android.content.Intent
import android.os.Looper
import com.bytedance.router.SmartRouter
import com.quasavex.assistant.hybrid.core.webview.WebViewActivity
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.ui.MainLoopShadow
import com.quasavex.assistantphone.ui.WebActivity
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

/** The app's page bridge (app.*Storage*, navi.open), called from a page on the app's BBS host in the app's web container. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class AppPageBridgeTest {
    /** The user agrees in the first start's consent dialog (the app then starts what waits for consent). */
    @Before
    fun agree() {
        FirstStart.agree()
    }

    private val page: WebViewActivity by lazy {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val intent = Intent(app, WebViewActivity::class.java).putExtra("url", PAGE)
        Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun pageCall(func: String, params: JSONObject): JSONObject {
        val web = page.getWebView()!!
        val entry = shadowOf(web).getJavascriptInterface("JS2NativeBridge")
        val call = entry.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        call.invoke(entry, JSONObject().put("func", func).put("params", params).put("__callback_id", "1").toString())
        shadowOf(Looper.getMainLooper()).idle()
        return JSONObject(shadowOf(web).lastEvaluatedJavascript.substringAfter("_handleMessageFromApp(").removeSuffix(")")).getJSONObject("__params")
    }

    @Test
    fun pageStoresReadsListsAndRemovesAnItem() {
        assertEquals(1, pageCall("app.setStorageItem", JSONObject().put("key", "draft").put("data", "hello")).getInt("code"))

        val got = pageCall("app.getStorageItem", JSONObject().put("key", "draft"))
        assertEquals("hello", got.getJSONObject("data").getJSONObject("data").getString("data"))
        val info = pageCall("app.getStorageInfo", JSONObject())
        assertEquals("draft", info.getJSONObject("data").getJSONObject("data").getJSONArray("keys").getString(0))

        assertEquals(1, pageCall("app.removeStorageItem", JSONObject().put("key", "draft")).getInt("code"))
        val gone = pageCall("app.getStorageItem", JSONObject().put("key", "draft"))
        assertFalse(gone.getJSONObject("data").getJSONObject("data").has("data"))
    }

    @Test
    fun removingAMissingKeyOrCallingWithoutKeyFails() {
        val missing = pageCall("app.removeStorageItem", JSONObject().put("key", "never"))
        assertEquals(0, missing.getInt("code"))
        assertEquals("key not found", missing.getString("msg"))
        val noKey = pageCall("app.getStorageItem", JSONObject())
        assertEquals(0, noKey.getInt("code"))
    }

    @Test
    fun naviOpenOpensAWebLinkInTheWebPage() {
        SmartRouter.addRoutes(WebActivity::class.java)

        val answer = pageCall("navi.open", JSONObject().put("url", "https://news.example/post/1"))

        assertEquals(1, answer.getInt("code"))
        val started = shadowOf(page).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertEquals("https://news.example/post/1", started.getStringExtra("url"))
    }

    companion object {
        private const val PAGE = "https://bbs.xrhome.example/hybrid/user/1"
    }
}

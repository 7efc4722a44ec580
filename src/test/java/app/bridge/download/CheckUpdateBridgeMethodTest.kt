package app.bridge.download

import android.os.Looper
import android.widget.TextView
import app.network.waitOnMainLooper
import backend.AppUpdateEndpoints
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.ui.RouteFailWebViewActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** Job: the route-fail page's app.checkUpdate asks the update server and offers the newer release. */
@RunWith(RobolectricTestRunner::class)
class CheckUpdateBridgeMethodTest {
    private val app = RuntimeEnvironment.getApplication() as MyApplication

    @After
    fun tearDown() = AppUpdateEndpoints.clear()

    @Test
    fun pageCheckOffersTheNewerRelease() {
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        AppUpdateEndpoints.publish(AppUpdateEndpoints.Release(app.packageName, installed + 1, "9.9.9",
            "https://download.example/app.apk", "Faster pairing", 0))
        assertTrue(RouteFailWebViewActivity.startIfWebUrl(app, "https://m.example.com/update"))
        val page = Robolectric.buildActivity(RouteFailWebViewActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        val webView = page.webViewContainer!!.webView!!

        val entry = shadowOf(webView).getJavascriptInterface(JsBridgeManager.JS_OBJECT)
        val call = entry.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        call.invoke(entry, JSONObject().put("func", "app.checkUpdate").put("params", JSONObject())
            .put("__callback_id", "u1").toString())
        shadowOf(Looper.getMainLooper()).idle()
        val answer = JSONObject(shadowOf(webView).lastEvaluatedJavascript.substringAfter("_handleMessageFromApp(").removeSuffix(")"))
        assertEquals(1, answer.getJSONObject("__params").getInt("code"))
        assertTrue(page.loadingDialogHelper!!.isDialogShowing())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        waitOnMainLooper { !page.loadingDialogHelper!!.isDialogShowing() }
        assertFalse(page.loadingDialogHelper!!.isDialogShowing())
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        assertTrue(dialog.findViewById<TextView>(android.R.id.message).text.startsWith("9.9.9"))
    }
}

package app.dalnelio.methods

import org.junit.Before
import com.quasavex.assistantphone.ui.FirstStart
import android.content.Intent
import android.os.Looper
import backend.AppUpdateEndpoints
import com.quasavex.assistant.hybrid.core.webview.WebViewActivity
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.ui.MainLoopShadow
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Job: a page asks the app to check for an update (app.checkUpdate) from the Spark web page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class CheckUpdateMethodTest {
    /** The user agrees in the first start's consent dialog (the app then starts what waits for consent). */
    @Before
    fun agree() {
        FirstStart.agree()
    }

    private val app = RuntimeEnvironment.getApplication() as MyApplication

    @After
    fun tearDown() = AppUpdateEndpoints.clear()

    /** Opens the web page and calls app.checkUpdate from it; answers the bridge's reply, the page stays open. */
    private fun checkFromPage(): Pair<WebViewActivity, JSONObject> {
        val intent = Intent(app, WebViewActivity::class.java).putExtra("url", PAGE)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val web = activity.getWebView()!!
        val entry = shadowOf(web).getJavascriptInterface("JS2NativeBridge")
        val call = entry.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        call.invoke(entry, JSONObject().put("func", "app.checkUpdate").put("params", JSONObject()).put("__callback_id", "1").toString())
        shadowOf(Looper.getMainLooper()).idle()
        val answer = JSONObject(shadowOf(web).lastEvaluatedJavascript.substringAfter("_handleMessageFromApp(").removeSuffix(")"))
        return activity to answer.getJSONObject("__params")
    }

    /** The check runs off the main thread; waits until the page's loading popup closes again. */
    private fun awaitCheck(activity: WebViewActivity) {
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.webViewModel.uiState.value.showLoadingPopup && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(activity.webViewModel.uiState.value.showLoadingPopup)
    }

    @Test
    fun newerReleaseIsOfferedInTheUpdateDialog() {
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        AppUpdateEndpoints.publish(AppUpdateEndpoints.Release(app.packageName, installed + 1, "9.9.9",
            "https://download.example/app.apk", "Faster pairing", 0))

        val (activity, answer) = checkFromPage()

        assertEquals(1, answer.getInt("code"))
        awaitCheck(activity)
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun noNewerReleaseClosesThePopupWithoutADialog() {
        val (activity, _) = checkFromPage()

        awaitCheck(activity)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    companion object {
        const val PAGE = "https://bbs.xrhome.example/hybrid/update"
    }
}

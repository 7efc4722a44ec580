package com.android.ttcjpaysdk.base.h5

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import app.network.waitOnMainLooper
import com.bytedance.account.sdk.login.AccountTestSupport
import com.bytedance.sdk.bridge.js.JsBridgeManager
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

/** Job "a pay page in the pay SDK's own web page": a page of the app opens sslocal://galtanor/webview, and the page it opens calls the pay bridge. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MainLoopShadow::class], instrumentedPackages = ["app.catcher.looper"])
class PayH5PageBridgeTest {
    @Test
    fun aPageOpenedByTheGaltanorWebviewSchemeGetsItsPayCallsAnswer() {
        FirstStart.agree()
        AccountTestSupport.logInAs("13900139073")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val web = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)
            .putExtra("url", "https://bbs.vrhome.example/hybrid/pay/1")).setup().get().getWebView()!!
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(app).nextStartedActivity != null) Unit

        // The app's page opens the pay SDK's web page for a wallet page.
        val bridge = shadowOf(web).getJavascriptInterface("JS2NativeBridge")
        val open = bridge.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        val scheme = "sslocal://galtanor/webview?url=" + Uri.encode("https://bbs.vrhome.example/hybrid/pay/wallet")
        open.invoke(bridge, JSONObject().put("func", "x.open").put("params", JSONObject().put("schema", scheme)).put("__callback_id", "o1").toString())
        shadowOf(Looper.getMainLooper()).idle()
        var intent = shadowOf(app).nextStartedActivity
        while (intent.component?.className != GaltaNorH5Activity::class.java.name) intent = shadowOf(app).nextStartedActivity
        val payPage = Robolectric.buildActivity(GaltaNorH5Activity::class.java, intent).setup().get().W.a_4

        // That page asks the pay bridge whether WeChat is installed.
        val entry = shadowOf(payPage).getJavascriptInterface(JsBridgeManager.JS_OBJECT)
        val call = entry.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        call.invoke(entry, JSONObject().put("func", "ttcjpay.isAppInstalled").put("params", JSONObject().put("open_url", "weixin://"))
            .put("__callback_id", "p1").toString())
        waitOnMainLooper { shadowOf(payPage).lastEvaluatedJavascript.orEmpty().contains("\"p1\"") }

        val answer = JSONObject(shadowOf(payPage).lastEvaluatedJavascript.substringAfter("_handleMessageFromApp(").removeSuffix(")")).getJSONObject("__params")
        assertEquals(1, answer.getInt("code"))
        assertEquals(1, answer.getJSONObject("data").getInt("installed"))
    }
}

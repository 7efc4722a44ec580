package com.bytedance.sdk.bridge.js

import android.os.Looper
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.auth.JSAuthenticateModuleImpl
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A web page's call of the JS bridge reaches the module registered for its web view, and the answer comes back. */
@RunWith(RobolectricTestRunner::class)
class JsBridgeManagerTest {
    private lateinit var webView: WebView
    private var title: String? = null

    private val pageModule = object : AbsCommonJsBridgeModule() {
        override fun setTitle(title: String?, params: JSONObject?) {
            this@JsBridgeManagerTest.title = title
        }

        override fun close() {}
        override fun setSwipeDisabled() {}
        override fun setSwipeEnabled() {}
        override fun onPageVisible(bridgeContext: IBridgeContext?) {}
        override fun onPageInvisible(bridgeContext: IBridgeContext?) {}
    }

    @Before
    fun setUp() {
        webView = WebView(RuntimeEnvironment.getApplication())
        webView.loadUrl("https://m.example.com/page")
        JsBridgeManager.registerJsBridgeWithWebView(JSAuthenticateModuleImpl(), webView)
        JsBridgeManager.registerJsBridgeWithWebView(pageModule, webView)
    }

    private fun pageCalls(func: String, params: JSONObject): JSONObject {
        val entry = shadowOf(webView).getJavascriptInterface(JsBridgeManager.JS_OBJECT)
        val call = entry.javaClass.getDeclaredMethod("call", String::class.java).apply { isAccessible = true }
        call.invoke(entry, JSONObject().put("func", func).put("params", params).put("__callback_id", "c9").toString())
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(webView).lastEvaluatedJavascript
        val message = JSONObject(js.substringAfter("_handleMessageFromApp(").removeSuffix(")"))
        assertEquals("c9", message.getString("__callback_id"))
        return message.getJSONObject("__params")
    }

    @Test
    fun configCallIsAnsweredByTheAuthModule() {
        val answer = pageCalls("config", JSONObject())

        assertEquals(1, answer.getInt("code"))
        assertEquals(0, answer.getJSONObject("data").getInt("code"))
    }

    @Test
    fun unknownMethodGetsNotFound() {
        assertEquals(-2, pageCalls("app.noSuchMethod", JSONObject()).getInt("code"))
    }

    @Test
    fun protectedMethodWithoutPageConfigIsRefused() {
        val answer = pageCalls("setTitle", JSONObject().put("title", "Hi"))

        assertEquals(-1, answer.getInt("code"))
        assertNull(title)
    }
}

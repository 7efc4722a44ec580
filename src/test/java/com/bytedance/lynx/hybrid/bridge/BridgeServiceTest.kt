package com.bytedance.lynx.hybrid.bridge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import app.bridge.BridgeMethodRegistrar
import com.bytedance.ies.xbridge.XBridge
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.ies.xbridge.secure.pasteboard.bridge.XCopyMethod
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitInitParams
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.pia.core.api.utils.IConsumer
import com.bytedance.pia.glue.bdxbridge.BDXBridgeWorkerBridgeHandle
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A page's bridge call through the hybrid kit's bridge service to the xbridge methods the app registers. The kit
 * runs on its own here, without the app's start (whose privacy hooks may hold back clipboard calls).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BridgeServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    private lateinit var service: BridgeService

    @Before
    fun setUp() {
        val view = WebKitView(context)
        view.hybridContext = HybridContext().apply { hybridParams = WebKitInitParams(Uri.parse(PAGE)) }
        service = BridgeService()
        service.setSafeHost(mutableListOf("example.com"))
        service.onKitViewCreated(context, view, null)
        XBridge.registerMethod(XCopyMethod::class.java, XBridgePlatformType.ALL)
        val factory = XContextProviderFactory().apply { registerWeakHolder(Context::class.java, context) }
        BridgeMethodRegistrar().registerMethods(XBridgePlatformType.WEB, service, factory)
        clipboard.setPrimaryClip(ClipData.newPlainText("old", "old"))
    }

    private fun call(pageUrl: String, func: String, params: JSONObject): JSONObject {
        var answer: JSONObject? = null
        val handle = service.getPiaDowngradeBridge() as BDXBridgeWorkerBridgeHandle
        val message = JSONObject().put("func", func).put("params", params).put("__callback_id", "7")
        handle.onWorkerBridgeCall(pageUrl, func, message, IConsumer { answer = it })
        shadowOf(Looper.getMainLooper()).idle()
        return answer!!
    }

    @Test
    fun copyCallFromPageReachesMethodAndAnswers() {
        val answer = call(PAGE, "x.copy", JSONObject().put("content", "hello"))

        assertEquals(1, answer.getInt("code"))
        assertEquals("hello", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun unknownMethodGetsNotFound() {
        assertEquals(-2, call(PAGE, "x.noSuchMethod", JSONObject()).getInt("code"))
    }

    @Test
    fun pageOutsideSafeHostsIsRefused() {
        val answer = call("https://other.test/page", "x.copy", JSONObject().put("content", "hello"))

        assertEquals(-1, answer.getInt("code"))
        assertEquals("old", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun subdomainOfSafeHostIsAllowedButLookalikeIsNot() {
        assertEquals(1, call("https://m.example.com/x", "x.copy", JSONObject().put("content", "a")).getInt("code"))
        assertEquals(-1, call("https://badexample.com/x", "x.copy", JSONObject().put("content", "b")).getInt("code"))
    }

    @Test
    fun emptyContentIsRejectedByTheMethod() {
        val answer = call(PAGE, "x.copy", JSONObject())

        assertEquals(0, answer.getInt("code"))
        assertTrue(answer.getString("msg").contains("content"))
    }

    companion object {
        const val PAGE = "https://example.com/page"
    }
}

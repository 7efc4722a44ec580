package app.dalnelio.methods

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import app.bridge.BridgeMethodRegistrar
import com.bytedance.ies.xbridge.XBridge
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.Js2NativeEvent
import com.bytedance.ies.xbridge.event.JsEventSubscriber
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.lynx.hybrid.bridge.BridgeService
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitInitParams
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.pia.core.api.utils.IConsumer
import com.bytedance.pia.glue.bdxbridge.BDXBridgeWorkerBridgeHandle
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's own JS bridge methods, called from a page through the hybrid bridge as the web container wires it. */
@RunWith(RobolectricTestRunner::class)
class AppBridgeMethodsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun pageCall(func: String, params: JSONObject): JSONObject {
        val view = WebKitView(context)
        view.hybridContext = HybridContext().apply { hybridParams = WebKitInitParams(Uri.parse(PAGE)) }
        val service = BridgeService()
        service.setSafeHost(mutableListOf("app.example"))
        service.onKitViewCreated(context, view, null)
        XBridge.registerMethod(PublishEventMethod::class.java, XBridgePlatformType.ALL)
        XBridge.registerMethod(OpenPureWebViewMethod::class.java, XBridgePlatformType.ALL)
        XBridge.registerMethod(CanIUseMethod::class.java, XBridgePlatformType.ALL)
        XBridge.registerMethod(CopyTextMethod::class.java, XBridgePlatformType.ALL)
        XBridge.registerMethod(RefreshControlMethod::class.java, XBridgePlatformType.ALL)
        val factory = XContextProviderFactory().apply { registerWeakHolder(Context::class.java, context) }
        BridgeMethodRegistrar().registerMethods(XBridgePlatformType.WEB, service, factory)
        var answer: JSONObject? = null
        val message = JSONObject().put("func", func).put("params", params).put("__callback_id", "1")
        (service.getPiaDowngradeBridge() as BDXBridgeWorkerBridgeHandle).onWorkerBridgeCall(PAGE, func, message, IConsumer { answer = it })
        shadowOf(Looper.getMainLooper()).idle()
        return answer!!
    }

    @Test
    fun publishedEventReachesTheAppsSubscriber() {
        var received: Js2NativeEvent? = null
        EventCenter.registerJsEventSubscriber("device_bound", object : JsEventSubscriber {
            override fun onReceiveJsEvent(event: Js2NativeEvent) { received = event }
        })

        val answer = pageCall("app.publishEvent", JSONObject().put("key", "device_bound").put("value", JSONObject().put("sn", "PA123")))

        assertEquals(1, answer.getInt("code"))
        assertEquals("PA123", received!!.params!!.getString("sn"))
    }

    @Test
    fun badParamsAndUnknownMethodsGetTheBridgesErrorAnswer() {
        val noKey = pageCall("app.publishEvent", JSONObject().put("value", JSONObject()))
        assertTrue(noKey.getInt("code") != 1)

        val noActivity = pageCall("app.openPureWebView", JSONObject().put("url", "https://app.example/p"))
        assertTrue(noActivity.getInt("code") != 1)

        val unknown = pageCall("app.noSuchMethod", JSONObject())
        assertTrue(unknown.getInt("code") != 1)
    }

    @Test
    fun copyTextPutsThePagesTextOnTheClipboard() {
        val answer = pageCall("x.copy", JSONObject().put("content", "invite code 42"))

        assertEquals(1, answer.getInt("code"))
        val clip = context.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("invite code 42", clip.getItemAt(0).text.toString())
        val empty = pageCall("x.copy", JSONObject())
        assertEquals(0, empty.getInt("code"))
        assertEquals("The content parameter should not be empty.", empty.getString("msg"))
    }

    @Test
    fun canIUseAnswersWhetherAMethodWasNamed() {
        val named = pageCall("x.canIUse", JSONObject().put("method", "x.copy"))
        assertEquals(1, named.getInt("code"))
        assertTrue(named.getJSONObject("data").getJSONObject("data").getBoolean("isAvailable"))
        assertFalse(pageCall("x.canIUse", JSONObject()).getJSONObject("data").getJSONObject("data").getBoolean("isAvailable"))
    }

    @Test
    fun refreshControlRejectsBadValuesAndPagesWithoutAContainer() {
        val bad = pageCall("view.refreshControl", JSONObject().put("enable", JSONObject()))
        assertEquals(0, bad.getInt("code"))
        assertTrue(bad.getString("msg").contains("is not acceptable"))

        val noContainer = pageCall("view.refreshControl", JSONObject().put("enable", true))
        assertEquals("not provide IContainerBridge", noContainer.getString("msg"))
    }

    companion object {
        const val PAGE = "https://app.example/page"
    }
}

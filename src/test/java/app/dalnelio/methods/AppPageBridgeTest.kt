package app.dalnelio.methods

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Looper
import app.bridge.BridgeMethodRegistrar
import com.bytedance.ies.xbridge.XBridge
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.lynx.hybrid.bridge.BridgeService
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitInitParams
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.pia.core.api.utils.IConsumer
import com.bytedance.pia.glue.bdxbridge.BDXBridgeWorkerBridgeHandle
import com.bytedance.router.SmartRouter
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

/** The app's page bridge (app.*Storage*, navi.open), called from a page through the hybrid bridge as the container wires it. */
@RunWith(RobolectricTestRunner::class)
class AppPageBridgeTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun pageCall(func: String, params: JSONObject, host: Context = context): JSONObject {
        val view = WebKitView(context)
        view.hybridContext = HybridContext().apply { hybridParams = WebKitInitParams(Uri.parse(PAGE)) }
        val service = BridgeService()
        service.setSafeHost(mutableListOf("page.example"))
        service.onKitViewCreated(context, view, null)
        listOf(SetStorageItemMethod::class.java, StorageItemMethod::class.java, RemoveStorageItemMethod::class.java,
            StorageInfoMethod::class.java, NaviOpenMethod::class.java).forEach {
            XBridge.registerMethod(it, XBridgePlatformType.ALL)
        }
        val factory = XContextProviderFactory().apply { registerWeakHolder(Context::class.java, host) }
        BridgeMethodRegistrar().registerMethods(XBridgePlatformType.WEB, service, factory)
        var answer: JSONObject? = null
        val message = JSONObject().put("func", func).put("params", params).put("__callback_id", "1")
        (service.getPiaDowngradeBridge() as BDXBridgeWorkerBridgeHandle).onWorkerBridgeCall(PAGE, func, message, IConsumer { answer = it })
        shadowOf(Looper.getMainLooper()).idle()
        return answer!!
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
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val answer = pageCall("navi.open", JSONObject().put("url", "https://news.example/post/1"), activity)

        assertEquals(1, answer.getInt("code"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertEquals("https://news.example/post/1", started.getStringExtra("url"))
    }

    companion object {
        private const val PAGE = "https://page.example/index.html"
    }
}

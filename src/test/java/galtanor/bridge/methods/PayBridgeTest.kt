package galtanor.bridge.methods

import android.content.Context
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.bridge.BridgeMethodRegistrar
import app.tracking.GaltaNorCallBackCenter
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayUtils
import com.bytedance.ies.xbridge.XBridge
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.ies.xbridge.pay.bridge.XPayCheckAppInstallMethod
import com.bytedance.lynx.hybrid.bridge.BridgeService
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitInitParams
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.pia.core.api.utils.IConsumer
import com.bytedance.pia.glue.bdxbridge.BDXBridgeWorkerBridgeHandle
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pay page bridge calls: from the page through the app's pay xbridge method and the pay SDK to its method, and back. */
@RunWith(RobolectricTestRunner::class)
class PayBridgeTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun clearPayEntries() {
        GaltaNorCallBackCenter.getInstance().generalPay = null
        GaltaNorCallBackCenter.getInstance().h5PayCallback = null
    }

    private fun pageCall(func: String, params: JSONObject): JSONObject {
        val view = WebKitView(context)
        view.hybridContext = HybridContext().apply { hybridParams = WebKitInitParams(Uri.parse(PAGE)) }
        val service = BridgeService()
        service.setSafeHost(mutableListOf("pay.example"))
        service.onKitViewCreated(context, view, null)
        XBridge.registerMethod(XPayCheckAppInstallMethod::class.java, XBridgePlatformType.ALL)
        val factory = XContextProviderFactory().apply { registerWeakHolder(Context::class.java, context) }
        BridgeMethodRegistrar().registerMethods(XBridgePlatformType.WEB, service, factory)
        var answer: JSONObject? = null
        val message = JSONObject().put("func", func).put("params", params).put("__callback_id", "1")
        (service.getPiaDowngradeBridge() as BDXBridgeWorkerBridgeHandle).onWorkerBridgeCall(PAGE, func, message, IConsumer { answer = it })
        shadowOf(Looper.getMainLooper()).idle()
        return answer!!
    }

    private class Answer : ICJPayXBridgeCallback {
        var success: Map<String, Any>? = null
        var fail: Map<String, Any>? = null
        override fun success(ret: MutableMap<String, Any>) { success = ret }
        override fun fail(ret: MutableMap<String, Any>) { fail = ret }
    }

    @Test
    fun pageAsksWhetherAnAppIsInstalled() {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })

        val answer = pageCall("ttcjpay.isAppInstalled", JSONObject().put("open_url", "weixin://"))

        assertEquals(1, answer.getInt("code"))
        assertTrue(answer.toString().contains("\"installed\":1"))
    }

    @Test
    fun isAppInstalledWithoutUrlFailsAndAnUnknownMethodIsNotFound() {
        val noUrl = Answer()
        TTCJPayUtils.getInstance().handleDalneLioMethod(context, "ttcjpay.isAppInstalled", JSONObject(), noUrl)
        assertEquals("-1", noUrl.fail!!["errorCode"])

        val unknown = Answer()
        TTCJPayUtils.getInstance().handleDalneLioMethod(context, "ttcjpay.noSuchMethod", JSONObject(), unknown)
        assertEquals("method not found", unknown.fail!!["msg"])
    }

    @Test
    fun closeCallbackReportsThePageResultAndClosesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Pair<Int, String>? = null
        GaltaNorCallBackCenter.getInstance().h5PayCallback = com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback { code, msg -> result = code to msg }

        TTCJPayUtils.getInstance().handleDalneLioMethod(activity, "ttcjpay.closeCallback",
            JSONObject().put("code", "0").put("service", "withdraw").put("amount", "100"), Answer())

        assertEquals(0, result!!.first)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ttpayWithoutTheHostsPayEntryFailsAndWithItAnswersItsResult() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val params = JSONObject().put("sdk_info", "{\"trade_no\":\"T1\"}").put("service", 1)
        val unpaid = Answer()
        TTCJPayUtils.getInstance().handleDalneLioMethod(activity, "ttcjpay.ttpay", params, unpaid)
        assertTrue(unpaid.fail != null && unpaid.success == null)

        GaltaNorCallBackCenter.getInstance().generalPay = com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay { _, sdkInfo, _, _, _, _, from, _, cb ->
            cb.onResult(if (sdkInfo.contains("T1") && from == "from_h5") 0 else 105, "done")
        }
        val paid = Answer()
        TTCJPayUtils.getInstance().handleDalneLioMethod(activity, "ttcjpay.ttpay", params, paid)
        assertEquals(0, paid.success!!["code"])
    }

    @Test
    fun signAlipayWithoutTheAlipayServiceFails() {
        val answer = Answer()
        TTCJPayUtils.getInstance().handleDalneLioMethod(context, "ttcjpay.signAlipay", JSONObject().put("sign_params", "p"), answer)
        assertTrue(answer.fail != null && answer.success == null)
    }

    @Test
    fun encryptSealsThePageDataWithTheAppKey() {
        val sealed = Answer()
        TTCJPayUtils.getInstance().handleDalneLioMethod(context, "ttcjpay.encrypt", JSONObject().put("data", "6222021234"), sealed)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, sealed.success!!["code"])
        val value = (sealed.success!!["data"] as Map<*, *>)["value"] as String
        assertTrue(value.isNotEmpty() && !value.contains("6222021234"))
        // the page gets the URL-safe form; the opener reads the standard Base64 alphabet
        assertEquals("6222021234", app.pay.enigma.EnigmaCrypto.decrypt(value.replace('-', '+').replace('_', '/'), "test", null))
    }

    companion object {
        const val PAGE = "https://pay.example/cashier"
    }
}

/*
 * Answers a bridge call for one experiment value: it looks the requested key up in the current
 * ABTestManager map, optionally reports an exposure for that key, and replies with a data object.
 * When no JSONException is thrown, the reply always goes through success. Data stays empty if the
 * key is missing or blank, or if the map is empty.
 */
package galtanor.bridge.methods

import android.content.Context
import android.text.TextUtils
import app.bridge.payment.PaymentBridgeMethod
import app.experiment.ABTestManager
import app.experiment.ExperimentExposureTask
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import app.util.CJPayViewUtils
import org.json.JSONException
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.abTest")
class AbTestMethod : PaymentBridgeMethod() {
    
    private val methodName = "ttcjpay.abTest"
    
    override fun invokeHost(context: Context, params: JSONObject, callback: ICJPayXBridgeCallback) {
        // optString yields an empty string when the key is absent, so the emptiness check below
        // also covers a missing key.
        val abSettingKey: String = params.optString("ab_setting_key")
        val isExposure: String = params.optString("isExposure")
        val resultMap: HashMap<String, Any> = HashMap()
        val dataJsonObject = JSONObject()
        try {
            val abTest: Map<String, Any> = ABTestManager.toMap()
            if (abTest.isNotEmpty() && !TextUtils.isEmpty(abSettingKey)) {
                val value = abTest.get(abSettingKey)
                if (value != null) {
                    // report the experiment exposure unless the caller passed "0"
                    if (("0" != isExposure)) {
                        CJPayViewUtils.ShellIdReader(ExperimentExposureTask(abSettingKey))
                    }
                    dataJsonObject.put("ab_setting_value", value)
                }
            }
            // Reached for found and unfound keys alike; callers tell them apart only by whether
            // ab_setting_value is present in data.
            resultMap.put("data", dataJsonObject)
            callback.success(resultMap)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    
    override val name: String
        get() = methodName
}

/*
 * Turns biometric payment on or off for a bridge caller through the fingerprint service registered
 * with GaltaNorServiceManager. invokeHost copies merchant, app and risk fields into a HostInfo
 * request and may overwrite uid and did on HostInfo's companion. It then calls openFingerprint
 * when open is "1" and closeFingerprint otherwise. FingerprintSwitchCallback turns the service's
 * outcome into a data object and always replies through success, so the outcome travels in code
 * and bioPaymentState. Without a registered service, the caller gets fail with an empty map.
 */
package galtanor.bridge.methods

import android.content.Context
import android.text.TextUtils
import app.bridge.payment.PaymentBridgeMethod
import app.tracking.HostInfo
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintSwitchCallback
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import com.quasavex.assistantphone.R
import app.util.CJPayViewUtils
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.switchBioPaymentState")
class SwitchBioPaymentStateMethod : PaymentBridgeMethod() {
    
    private val methodName = "ttcjpay.switchBioPaymentState"
    
    override fun invokeHost(context: Context, params: JSONObject, callback: ICJPayXBridgeCallback) {
        val appId = params.optString("appId")
        val merchantId = params.optString("merchantId")
        val did = params.optString("did")
        val uid = params.optString("uid")
        val open = params.optString("open")
        val signType = params.optString("signType")
        val sign = params.optString("sign")
        val timestamp = params.optString("timestamp")
        val memberBizOrderNo = params.optString("member_biz_order_no")
        val verifyType = params.optString("verify_type")
        val verifyInfo = params.optJSONObject("verify_info")
        // optJSONObject yields null when riskInfoParams is absent or not an object, and that null
        // is what jsonToMap receives.
        val riskInfoParams =
            CJPayViewUtils.jsonToMap(params.optJSONObject("riskInfoParams"))
        val source = params.optString("source")
        val resultMap = HashMap<String, Any>()
        val fingerprintService =
            GaltaNorServiceManager.getInstance().getIService(ICJPayFingerprintService::class.java) as ICJPayFingerprintService?
        if (fingerprintService != null) {
            val requestParams = HostInfo()
            requestParams.merchantId = merchantId
            requestParams.appId = appId
            requestParams.setRiskInfoParams(riskInfoParams)
            // The companion uid and did are changed only for non-empty values, so an omitted field
            // leaves the current companion value as it was. Both are set before the request is
            // serialized below.
            if (!TextUtils.isEmpty(uid)) {
                HostInfo.Companion.uid = uid
            }
            if (!TextUtils.isEmpty(did)) {
                HostInfo.Companion.did = did
            }
            val callbackImpl = FingerprintSwitchCallback(context, resultMap, callback)
            // Only the exact string "1" opens; "0", "true" or an empty value all take the close
            // path, which passes none of the order, verify or source fields.
            if ("1" == open) {
                fingerprintService.openFingerprint(
                    context,
                    uid,
                    callbackImpl,
                    HostInfo.Companion.toJson(requestParams),
                    memberBizOrderNo,
                    verifyType,
                    verifyInfo,
                    source
                )
            } else {
                fingerprintService.closeFingerprint(
                    context,
                    uid,
                    HostInfo.Companion.toJson(requestParams),
                    callbackImpl
                )
            }
        } else {
            callback.fail(resultMap)
        }
    }
    
    override val name: String
        get() = methodName
    
    class FingerprintSwitchCallback(
        private val context: Context,
        private val map: HashMap<String, Any>,
        private val callback: ICJPayXBridgeCallback
    ) : ICJPayFingerprintSwitchCallback {
        
        override fun onResult(option: Boolean, result: Boolean, msg: String?, style: Int) {
            val dataJsonObject = JSONObject()
            try {
                // code reports whether the switch operation went through ("0") and bioPaymentState
                // reports the resulting state; for example, option true with result false gives
                // code 0, state 0 and the disable-succeeded text.
                dataJsonObject.put("code", if (option) "0" else "1")
                dataJsonObject.put("bioPaymentState", if (result) "1" else "0")
                dataJsonObject.put("style", style)
                if (option) {
                    if (result) {
                        dataJsonObject.put(
                            "msg",
                            context.getString(R.string.cj_pay_fingerprint_enable_succeeded_tips)
                        )
                    } else {
                        dataJsonObject.put(
                            "msg",
                            context.getString(R.string.cj_pay_fingerprint_disable_succeeded)
                        )
                    }
                } else if (TextUtils.isEmpty(msg)) {
                    // Reached only on failure with an empty or null msg, since a non-empty msg
                    // from the service is passed through below. With result false the
                    // enable-failed text is used, and with result true the disable-failed text.
                    if (!result) {
                        dataJsonObject.put(
                            "msg",
                            context.getString(R.string.cj_pay_fingerprint_enable_failed)
                        )
                    } else {
                        dataJsonObject.put(
                            "msg",
                            context.getString(R.string.cj_pay_fingerprint_disable_failed)
                        )
                    }
                } else {
                    dataJsonObject.put("msg", msg)
                }
            } catch (e: Exception) {
            }
            // Any exception while filling the object is dropped, and the fields already written
            // are still sent.
            map.put("data", dataJsonObject)
            callback.success(map)
        }
    }
}

/*
 * Tells a bridge caller whether the app behind a given open_url scheme is installed. The reply
 * sets installed to 1 or 0. When open_url is empty or absent, the call fails with errorCode -1 and
 * a message.
 */
package galtanor.bridge.methods

import android.content.Context
import android.text.TextUtils
import app.anim.ToastUtils2
import app.bridge.payment.PaymentBridgeMethod
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.isAppInstalled")
class IsAppInstalledMethod : PaymentBridgeMethod() {
    
    private val methodName = "ttcjpay.isAppInstalled"
    
    override fun invokeHost(context: Context, params: JSONObject, callback: ICJPayXBridgeCallback) {
        val openUrl = params.optString("open_url")
        if (!TextUtils.isEmpty(openUrl)) {
            // Only the two exact scheme strings tested first are matched; every other non-empty
            // open_url, including unknown schemes, is checked against the third package name.
            val isAppExist: Boolean = ToastUtils2.isAppInstalled(
                context,
                if (TextUtils.equals("weixin://", openUrl)) {
                    "com.tencent.mm"
                } else if (TextUtils.equals(
                        "cmbmobilebank://",
                        openUrl
                    )
                ) {
                    "cmb.pb"
                } else {
                    "com.eg.android.AlipayGphone"
                }
            )
            val result = HashMap<String, Any>()
            try {
                // The installed flag is sent as an integer rather than a boolean, for example 1
                // when the package lookup finds the app.
                result.put("installed", if (isAppExist) 1 else 0)
                callback.success(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val result = HashMap<String, Any>()
            try {
                result.put("errorMsg", "open_url is required")
                // errorCode is a string here, unlike the numeric installed flag on the success
                // path.
                result.put("errorCode", "-1")
                callback.fail(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    override val name: String
        get() = methodName
}

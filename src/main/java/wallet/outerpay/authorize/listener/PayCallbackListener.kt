/*
 * Receives the general pay result, reads its JSON code, reports the matching status to the
 * activity's dialog controller and finishes the activity.
 */
package wallet.outerpay.authorize.listener

import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.ui.activity.GaltaNorOuterAuthorizeActivity
import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay
import org.json.JSONObject

class PayCallbackListener(private val activity: GaltaNorOuterAuthorizeActivity) : IGeneralPay.IGeneralPayCallback {
    override fun onResult(result: Int, payResultData: String) {
        // The int result is ignored, and a payload that is not JSON makes JSONObject throw. Code
        // "0" maps to status 0 and "-1" maps to status 2. Any other code reports nothing and
        // leaves the activity open.
        val code = JSONObject(payResultData).optString("code")
        if ("0" == code) {
            activity.payDialogController?.onPayCompleted(0, "")
            activity.finish()
        } else if ("-1" == code) {
            activity.payDialogController?.onPayCompleted(2, "")
            activity.finish()
        }
    }
}

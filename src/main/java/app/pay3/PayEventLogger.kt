/*
 * Receives DyPay events through IDyPayEventCallback and discards every one.
 */
package app.pay3

import com.ss.android.dypay.api.IDyPayEventCallback
import org.json.JSONObject

class PayEventLogger : IDyPayEventCallback {
    override fun onEvent(actionName: String, params: JSONObject) {
    }
}

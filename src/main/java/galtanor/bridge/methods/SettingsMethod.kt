/*
 * Returns all values held by the settings manager to the page under "data" via success, or calls
 * fail with an empty map when they cannot be read.
 */
package galtanor.bridge.methods

import android.content.Context
import app.bridge.payment.PaymentBridgeMethod
import app.settings.SettingsManager2 as GaltaNorSettingsManager
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.getSettings")
class SettingsMethod : PaymentBridgeMethod() {

  val methodName: String = "ttcjpay.getSettings"

  override val name: String
        get() = methodName

  override fun invokeHost(context: Context, params: JSONObject, callback: ICJPayXBridgeCallback) {
    val resultMap = HashMap<String, Any>()
    try {
      val settings = GaltaNorSettingsManager.getInstance().getAllSettings()
      if (settings != null) {
        resultMap["data"] = settings
        callback.success(resultMap)
        return
      }

      // The settings read above were null, so reply with fail.
      if (settings == null) {
        callback.fail(resultMap)
      }
    } catch (_: Exception) {
      // Any exception, including one from getInstance, getAllSettings or callback.success itself,
      // ends in fail with the same empty map.
      callback.fail(resultMap)
    }
  }
}

/*
 * Adapts the pay SDK's H5 result callback to an AuthResult lambda and always reports AuthSuccess,
 * carrying the status code and the message only when it is non-null.
 */
package share.callbacks

import app.jsb.bridge.AuthResult
import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback

class PayResultCallback(
    val callback: (AuthResult) -> Unit
) : IH5PayCallback {
    override fun onResult(statusCode: Int, message: String?) {
        val params = LinkedHashMap<String, Any?>()
        params.put("code", statusCode);
        if (message != null) params.put("msg", message);
        callback.invoke(AuthResult.AuthSuccess(params))
    }
}

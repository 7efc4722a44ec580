package wallet.outerpay.authorize.request

import android.os.Handler
import android.os.Looper
import app.network.JsonResponseListener
import app.network.ResultListener
import app.util.CJPayViewUtils
import org.json.JSONObject
import wallet.outerpay.authorize.model.AuthInfoResponse
import wallet.outerpay.authorize.model.BindBytepayResponse

/**
 * Hands the gateway's "response" object of an authorize call to the listener on the main thread,
 * read as that method's answer (the bind answer for tp.customer.bind_bytepay, else the auth info).
 */
class AuthorizeResponseListener<T : Any>(private val method: String, private val listener: ResultListener<T>) : JsonResponseListener {
    private val main = Handler(Looper.getMainLooper())

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(response: JSONObject?) {
        val body = response?.optJSONObject("response")
        val type = if (method.endsWith("bind_bytepay")) BindBytepayResponse::class.java else AuthInfoResponse::class.java
        val parsed = if (body == null) null else CJPayViewUtils.fromJson(body, type)
        main.post {
            if (parsed == null) listener.onFailure("-1", "") else listener.onSuccess(parsed as T)
        }
    }

    override fun onError(response: JSONObject?) {
        main.post { listener.onFailure(response?.optString("error_code"), response?.optString("error_msg")) }
    }
}

package cashier.outerpay.model

import android.os.Handler
import android.os.Looper
import app.cashdesk.ui.CashierParams
import app.network.Cancelable
import app.network.JsonResponseListener
import app.network.LoadListener
import app.network.NetworkClient2
import app.network.ResultListener
import app.pay.cashdesk.integrated.counter.data.ShareData
import app.util.CJPayViewUtils
import org.json.JSONObject

/**
 * One call of the integrated counter's pay gateway (POST form to
 * /gateway-cashier2/tp/cashier/<name>): the answer's "response" object is parsed into type and
 * handed on the main thread to listener, as a failure (its error code and message) unless ok says
 * it succeeded.
 */
internal fun <T> callCashierGateway(
    method: String,
    bizContent: JSONObject,
    type: Class<T>,
    ok: (T) -> Boolean,
    listener: ResultListener<Any?>,
    loadListener: LoadListener?
): Cancelable {
    val host = ShareData.hostInfo
    val url = CashierParams.getRequestUrl(false, "/gateway-cashier2/tp/cashier/" + method.substringAfterLast('.'))
    val params = HashMap<String, String>()
    for ((key, value) in CashierParams.buildRequestParams(method, bizContent.toString(), host?.appId, host?.merchantId)) {
        params[key] = value ?: ""
    }
    val main = Handler(Looper.getMainLooper())
    loadListener?.onStart()
    return NetworkClient2.postForm(url, params, CashierParams.getRequestHeaders(), object : JsonResponseListener {
        override fun onResponse(response: JSONObject?) {
            val body = response?.optJSONObject("response")
            val parsed = if (body == null) null else CJPayViewUtils.fromJson(body, type)
            main.post {
                loadListener?.onFinish()
                if (parsed != null && ok(parsed)) {
                    listener.onSuccess(parsed)
                } else {
                    val error = body?.optJSONObject("error")
                    listener.onFailure(error?.optString("code") ?: body?.optString("code"), error?.optString("msg") ?: "")
                }
            }
        }

        override fun onError(response: JSONObject?) {
            main.post {
                loadListener?.onFinish()
                listener.onFailure(response?.optString("error_code"), response?.optString("error_msg"))
            }
        }
    })
}

/*
 * Sends a form POST for a named gateway method and tracks the request. The caller's JSON params
 * and the shared host ids are folded into the form body, and responses go to an
 * AuthorizeResponseListener that wraps the caller's listener.
 */
package wallet.outerpay.authorize.request

import d.a.a.b.r.presenter.BaseModel
import app.cashdesk.ui.CashierParams
import app.network.NetworkClient2
import app.network.ResultListener
import app.pay.cashdesk.integrated.counter.data.ShareData
import org.json.JSONObject

class AuthorizeModel : BaseModel() {

    fun <T : Any> postRequest(params: JSONObject, method: String, listener: ResultListener<T>) {
        // A method named "x" becomes the path /gateway-u/x.
        val url = CashierParams.getRequestUrl(true, "/gateway-u/$method")
        val body = HashMap<String, String>()
        // The host ids are read null-safely, and any null value in the built params becomes an
        // empty string, because the form body map holds only non-null strings.
        for ((key, value) in CashierParams.buildRequestParams(method, params.toString(), ShareData.hostInfo?.appId, ShareData.hostInfo?.merchantId)) {
            body[key] = value ?: ""
        }
        val header = CashierParams.getRequestHeaders()
        val request = NetworkClient2.postForm(url, body, header, AuthorizeResponseListener(method, listener))
        track(request)
    }

}

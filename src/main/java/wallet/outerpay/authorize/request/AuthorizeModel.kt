package wallet.outerpay.authorize.request

import d.a.a.b.r.presenter.BaseModel
import app.cashdesk.ui.CashierParams
import app.network.NetworkClient2
import app.network.ResultListener
import org.json.JSONObject

class AuthorizeModel : BaseModel() {

    /**
     * The method name is used both in the gateway path and in the API parameters, so both must
     * match. The request is handed to track so the base model owns it.
     */
    fun <T : Any> postRequest(params: JSONObject, method: String, listener: ResultListener<T>) {
        val url = CashierParams.instance.buildH5Url(true, "/gateway-u/$method")
        val body = CashierParams.instance.buildApiParams(method, params.toString(), "0", "")
        val header = CashierParams.instance.buildHttpHeaders()
        val request = NetworkClient2.buildRequest(url, body, header, listener)
        track(request)
    }

}

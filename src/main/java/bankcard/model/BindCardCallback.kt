/*
 * Works like BankListCacheCallback, but reads bind_card_page_info as a JSON object with no parsing
 * step. A non-empty object replaces the cached bankListInfo under a "response" key before the
 * delegate runs.
 */
package bankcard.model

import app.network.JsonResponseListener
import app.util.CJPayViewUtils
import org.json.JSONObject

internal class BindCardCallback(val delegate: JsonResponseListener?) : JsonResponseListener {
    override fun onError(errorObject: JSONObject?) {
        delegate?.onError(errorObject)
    }

    override fun onResponse(response: JSONObject?) {
        val cache = BankCardCache.getInstance()
        val result = response?.optJSONObject("response")?.optJSONObject("bind_card_page_info")
        if (result != null && result.length() > 0) {
            cache.bankListInfo = JSONObject().apply {
                CJPayViewUtils.safePut(this, "response", result)
            }
        }
        delegate?.onResponse(response)
    }

}

/*
 * Wraps a listener so that card-add responses also refresh the shared BankCardCache. Errors pass
 * straight through.
 */
package bankcard.model

import app.network.JsonResponseListener
import app.util.CJPayViewUtils
import galtanor.log.GaltaNorLogger
import org.json.JSONObject

/**
 * 缓存支持的银行卡首页面数据的Callback
 */
internal class BankListCacheCallback(val delegate: JsonResponseListener?) : JsonResponseListener {
    override fun onError(errorObject: JSONObject?) {
        delegate?.onError(errorObject)
    }

    override fun onResponse(response: JSONObject?) {
        val cache = BankCardCache.getInstance()
        // Page info arrives as a JSON string. It is cached under a "response" key only when it
        // parses to a non-empty object.
        val bindCardPageInfo = response?.optJSONObject("response")?.optString("bind_card_page_info_str")
        if (bindCardPageInfo != null) {
            try {
                val pageInfo = JSONObject(bindCardPageInfo)
                if (pageInfo.length() > 0) {
                    cache.bankListInfo = JSONObject().apply {
                        CJPayViewUtils.safePut(this, "response", pageInfo)
                    }
                }
            } catch (e: Exception) {
                // Text that does not parse is logged, and the cache keeps its old value.
                GaltaNorLogger.logDebugWithError("NormalBindCardCache", "saveBankListInfo error:", e)
            }
        }
        // The delegate always gets the original response, whether or not caching worked.
        delegate?.onResponse(response)
    }


}

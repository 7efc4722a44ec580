/*
 * Holds the latest cached bank list page JSON, shared through a lazily created instance.
 */
package bankcard.model

import app.guard.LazyValue
import org.json.JSONObject

class BankCardCache {
    var bankListInfo: JSONObject? = null

    companion object : LazyValue<BankCardCache>(BankCardCacheFactory)
}

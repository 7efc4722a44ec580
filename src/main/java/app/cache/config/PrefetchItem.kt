package app.cache.config

import org.json.JSONObject

/**
 * One entry of the "prefetch_data" list in the "webview_prefetch_config" setting: the page (name
 * and the values it is opened with), the request to send (url, type "JSON" or form, data) and the
 * fields of data filled from the page's query ("data_fields": key to path).
 */
class PrefetchItem(
    val name: String,
    val values: List<String>,
    val url: String,
    val type: String,
    val dataJson: JSONObject?,
    val replaceRules: List<ReplaceRule>
) {
    class ReplaceRule(val key: String, val path: String)

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?): PrefetchItem {
            val values = json?.optJSONArray("values")
            val fields = json?.optJSONObject("data_fields")
            return PrefetchItem(
                json?.optString("name") ?: "",
                List(values?.length() ?: 0) { values!!.optString(it) },
                json?.optString("url") ?: "",
                json?.optString("type") ?: "",
                json?.optString("data")?.let { runCatching { JSONObject(it) }.getOrNull() },
                fields?.keys()?.asSequence()?.map { ReplaceRule(it, fields.optString(it)) }?.toList() ?: emptyList()
            )
        }
    }
}

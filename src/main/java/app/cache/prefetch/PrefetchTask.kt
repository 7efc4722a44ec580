/*
 * Runs one prefetch. It finds the first config item whose name matches and whose values include
 * value, fills its body from queryMap, and posts it as JSON or as a form. Before sending it resets
 * that key in PrefetchManager to not ready. The listener marks the key ready on either outcome but
 * stores the response only on success, and PrefetchWaiter polls for exactly this.
 */
package app.cache.prefetch

import android.text.TextUtils
import app.anim.CashierUtils
import app.cache.config.PrefetchItem
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.settings.SettingsManager2
import org.json.JSONObject

class PrefetchTask(
    private val type: String,
    private val name: String?,
    private val queryMap: HashMap<String, String>,
    private val value: String?
) : Runnable {

    override fun run() {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) return

        // Plain concatenation, e.g. type "a", name "b", value "c" give key "abc", the key a waiter
        // must poll.
        val key = type + name + value
        // 在配置中查找 name 与 value 都匹配的预取项
        var matched: PrefetchItem? = null
        if (!TextUtils.isEmpty(name)) {
            val config = SettingsManager2.getInstance().getString2("webview_prefetch_config")
            if (!TextUtils.isEmpty(config)) {
                // A malformed config is swallowed, so the task ends as if nothing matched.
                try {
                    val array = JSONObject(config).optJSONArray("prefetch_data")
                    if (array != null) {
                        val items = ArrayList<PrefetchItem>()
                        for (i in 0 until array.length()) {
                            items.add(PrefetchItem.fromJson(array.optJSONObject(i)))
                        }
                        for (candidate in items) {
                            if (TextUtils.equals(name, candidate.name) && candidate.values.any { it == value }) {
                                matched = candidate
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        val item = matched?.dataJson

        if (matched != null && item != null) {
            // 标记为未完成
            PrefetchManager.prefetchedData.remove(key)
            PrefetchManager.readyFlags[key] = false

            val listener = object : JsonResponseListener {
                override fun onError(error: JSONObject?) {
                    if (PrefetchManager.readyFlags.containsKey(key)) {
                        PrefetchManager.readyFlags[key] = true
                    }
                }

                override fun onResponse(response: JSONObject) {
                    if (PrefetchManager.readyFlags.containsKey(key)) {
                        PrefetchManager.readyFlags[key] = true
                        PrefetchManager.prefetchedData[key] = response
                    }
                }
            }

            // 替换占位符
            for (rule in matched.replaceRules) {
                // A one-part path sets the top-level rule.key, and "biz_content.x" sets x inside
                // biz_content; other paths are ignored. A value missing from queryMap removes the
                // key, since JSONObject.put with null drops the mapping.
                val parts = rule.path.split(".")
                if (parts.size == 1) {
                    item.put(rule.key, queryMap[rule.key])
                } else if (parts.size == 2 && parts[0] == "biz_content") {
                    val bizContent = item.optJSONObject("biz_content")
                    bizContent?.put(parts[1], queryMap[parts[1]])
                }
            }

            if (matched.type == "JSON") {
                NetworkClient2.postJson(matched.url, null, HashMap(), item.toString(), listener)
            } else {
                // Each top-level value goes through optString, so nested objects are sent as JSON
                // text.
                val formMap = HashMap<String, String>()
                val keys = item.keys()
                while (keys.hasNext()) {
                    val k = keys.next()
                    formMap[k] = item.optString(k)
                }
                formMap["method"] = item.optString("method")
                item.optString("method")
                NetworkClient2.postForm(matched.url, formMap, CashierUtils.buildHeaders(null), listener)
            }
        }
    }
}

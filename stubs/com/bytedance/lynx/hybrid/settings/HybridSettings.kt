// Stand-in for the hybrid kit's remote settings: JSON configs by key, set by the app.
package com.bytedance.lynx.hybrid.settings

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object HybridSettings {
    private val configs = ConcurrentHashMap<String, JSONObject>()

    fun setConfig(key: String, config: JSONObject) {
        configs[key] = config
    }

    fun getConfig(key: String): JSONObject? = configs[key]
}

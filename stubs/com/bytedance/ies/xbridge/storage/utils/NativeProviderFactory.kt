// Stand-in for the xbridge SDK's native storage: page storage items in SharedPreferences, per namespace (business).
package com.bytedance.ies.xbridge.storage.utils

import android.content.Context
import org.json.JSONObject

object NativeProviderFactory {
    /** Storage items of pages, a JSON-encoded value per key; "" is the default namespace. */
    class NativeStorage(context: Context) {
        private val prefs = context.applicationContext.getSharedPreferences("xbridge_storage", Context.MODE_PRIVATE)

        private fun key(nameSpace: String, key: String) = if (nameSpace.isEmpty()) key else "$nameSpace:$key"

        fun setBizStorageItem(nameSpace: String, key: String, value: Any?): Boolean {
            prefs.edit().putString(key(nameSpace, key), JSONObject().put("v", value).toString()).apply()
            return true
        }

        fun tryGetBizStorageItem(nameSpace: String, key: String): Any? {
            val raw = prefs.getString(key(nameSpace, key), null) ?: return null
            return runCatching { JSONObject(raw).opt("v") }.getOrNull()
        }

        fun removeBizStorageItem(nameSpace: String, key: String): Boolean {
            val k = key(nameSpace, key)
            if (!prefs.contains(k)) return false
            prefs.edit().remove(k).apply()
            return true
        }

        /** The keys stored in the namespace. */
        fun getBizStorageInfo(nameSpace: String): List<String> = prefs.all.keys
            .filter { if (nameSpace.isEmpty()) !it.contains(':') else it.startsWith("$nameSpace:") }
            .map { if (nameSpace.isEmpty()) it else it.removePrefix("$nameSpace:") }
    }

    @JvmStatic
    fun providerNativeStorage(context: Context): NativeStorage = NativeStorage(context)
}

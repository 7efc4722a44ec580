/*
 * Reads a map entry as a String, returning an empty string for a null map, an empty or missing
 * key, or a null or non-String value.
 */
package app.utils.map

import android.text.TextUtils

object MapStringUtil {
    fun getStringValue(map: HashMap<String, Any>?, key: String?): String {
        if (map == null){
            return ""
        }
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        if (!map.containsKey(key)) {
            return ""
        }
        return try {
            map[key]!! as String
        } catch (e: Exception) {
            ""
        }
    }
}

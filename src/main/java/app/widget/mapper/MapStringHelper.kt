/*
 * Returns the String under key1, or an empty string for a null map, an empty or missing key, or a
 * null or non-String value.
 */
package app.widget.mapper

import android.text.TextUtils

object MapStringHelper {
    fun getStringValue(map: HashMap<String, Any>?, key1: String?): String {
        return if (map == null){
            ""
        }else if (TextUtils.isEmpty(key1)){
            ""
        }else if (!map.containsKey(key1)){
            ""
        } else{
            try {
                map[key1] as String
            }catch (e:Exception){
                ""
            }
        }
    }
}

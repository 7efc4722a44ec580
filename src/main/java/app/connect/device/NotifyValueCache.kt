/*
 * Keeps two string values per sn in process-wide maps; the getters read the entry for currentSn
 * and return "" when it is missing or null.
 */
package app.connect.device

import android.text.TextUtils
import java.util.HashMap

object NotifyValueCache {
    val firstValues = HashMap<String, String?>()
    val secondValues = HashMap<String, String?>()
    var currentSn: String = ""

    // Empty values keep whatever was stored before for this sn
    fun updateValues(sn: String, value1: String?, value2: String?) {
        // If sn has no earlier entry, an empty value stores null under sn.
        firstValues[sn] =
            if (TextUtils.isEmpty(value1)) firstValues[sn] else value1
        secondValues[sn] =
            if (TextUtils.isEmpty(value2)) secondValues[sn] else value2
    }

    fun getCurrentValue(): String {
        return firstValues[currentSn] ?: ""
    }

    fun getCurrentAltValue(): String {
        return secondValues[currentSn] ?: ""
    }
}

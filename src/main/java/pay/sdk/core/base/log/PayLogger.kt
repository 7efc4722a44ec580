package pay.sdk.core.base.log

import android.util.Log

/**
 * The cashier's log: info lines under the page's tag.
 */
object PayLogger {
    @JvmStatic
    fun logInfo(tag: String, message: String?) {
        Log.i(tag, message ?: "")
    }
}

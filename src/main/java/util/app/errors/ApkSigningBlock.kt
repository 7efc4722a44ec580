package util.app.errors

import android.util.Log

/**
 * Error log of the hybrid container: records an error the caller recovers from, with its stack.
 */
object ApkSigningBlock {
    @JvmStatic
    fun logError(t: Throwable) {
        Log.e("HybridError", t.message ?: t.toString(), t)
    }
}

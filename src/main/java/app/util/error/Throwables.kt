package app.util.error

import android.util.Log

/**
 * Records an error that the caller recovers from, with its stack, under the "handleThrowable" tag.
 */
fun Throwable.handleThrowable() {
    Log.w("handleThrowable", this)
}

package app.support.react.utils

import com.facebook.react.bridge.Promise
import app.shared.react.utils.resolveError as answerError
import app.shared.react.utils.resolveSuccess as answerSuccess

/** Call forms taking the promise first; the answers are those of app.shared.react.utils. */
fun resolveSuccess(promise: Promise?, result: Any?) = promise.answerSuccess(result)

fun resolveError(promise: Promise?, code: Int, error: String, data: Any? = null) = promise.answerError(code, error, data)

/**
 * JavaScript numbers arrive as doubles: whole ones become Int (or Long beyond Int), in nested maps and
 * lists too; other values are kept.
 */
fun Any?.normalizeNumbers(): Any? = when (this) {
    is Double -> if (this % 1.0 == 0.0 && !isInfinite()) {
        if (this >= Int.MIN_VALUE && this <= Int.MAX_VALUE) toInt() else toLong()
    } else this
    is Map<*, *> -> entries.associate { it.key to it.value.normalizeNumbers() }
    is List<*> -> map { it.normalizeNumbers() }
    else -> this
}

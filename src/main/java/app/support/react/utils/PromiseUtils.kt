package app.support.react.utils

import com.facebook.react.bridge.Promise
import app.shared.react.utils.resolveError as answerError
import app.shared.react.utils.resolveSuccess as answerSuccess

/** Call forms taking the promise first; the answers are those of app.shared.react.utils. */
fun resolveSuccess(promise: Promise?, result: Any?) = promise.answerSuccess(result)

fun resolveError(promise: Promise?, code: Int, error: String, data: Any? = null) = promise.answerError(code, error, data)

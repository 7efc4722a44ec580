package app.shared.react.utils

import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

/**
 * Answers of the native modules to JavaScript: every promise resolves with {code, msg, data};
 * code 0 is success, any other code an error the JS side reads from the same shape.
 */
fun Promise?.resolvePromise(code: Int, result: Any?, msg: String) {
    this?.resolve(JavaOnlyMap().apply {
        putInt("code", code)
        putString("msg", msg)
        putValue("data", result)
    })
}

fun Promise?.resolveSuccess(result: Any?) = resolvePromise(0, result, "success")

fun Promise?.resolveError(code: Int, error: String, data: Any? = null) = resolvePromise(code, data, error)

fun Promise?.resolveArray(array: ReadableArray) = resolveSuccess(array)

/** Resolves once only: a second answer on a settled promise is dropped instead of crashing. */
fun Promise?.resolveSafely(result: Any?) {
    try {
        resolveSuccess(result)
    } catch (ignored: RuntimeException) {
    }
}

fun ReactContext.sendEventWithData(eventName: String, data: Any?) {
    if (hasActiveReactInstance()) emitDeviceEvent(eventName, data)
}

fun sendEventToContext(context: ReactContext?, eventName: String, data: Any?) {
    context?.sendEventWithData(eventName, data)
}

internal fun WritableMap.putValue(key: String, value: Any?) {
    when (value) {
        null, Unit -> putNull(key)
        is Boolean -> putBoolean(key, value)
        is Int -> putInt(key, value)
        is Long -> putDouble(key, value.toDouble())
        is Number -> putDouble(key, value.toDouble())
        is String -> putString(key, value)
        is ReadableMap -> putMap(key, value)
        is ReadableArray -> putArray(key, value)
        else -> putString(key, value.toString())
    }
}

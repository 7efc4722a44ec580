// Stand-in for the offline package SDK's logger: debug lines (with their extra objects) once enabled.
package com.bytedance.geckox.logger

import android.util.Log

object GeckoLogger {
    @Volatile
    private var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun d(tag: String, msg: String, vararg extra: Any?) {
        if (enabled) Log.d(tag, msg + if (extra.isEmpty()) "" else " " + extra.joinToString())
    }

    @JvmStatic
    fun d(tag: String, message: () -> String) {
        if (enabled) Log.d(tag, message())
    }

    @JvmStatic
    fun w(tag: String, message: () -> String) {
        Log.w(tag, message())
    }
}

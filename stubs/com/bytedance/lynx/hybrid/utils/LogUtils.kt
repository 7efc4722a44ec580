// Stand-in for the hybrid kit's logger: Android log under the kit's tag, or the app's HybridLogger when set.
package com.bytedance.lynx.hybrid.utils

import android.util.Log

object LogUtils {
    var listener: HybridLogger? = null

    @JvmStatic
    fun printLog(message: String, level: LogLevel = LogLevel.I, tag: String = "HybridKit") {
        listener?.onLog(message, level, tag)
        when (level) {
            LogLevel.D -> Log.d(tag, message)
            LogLevel.I -> Log.i(tag, message)
            LogLevel.W -> Log.w(tag, message)
            LogLevel.E -> Log.e(tag, message)
        }
    }

    @JvmStatic
    fun d(tag: String, message: String) = printLog(message, LogLevel.D, tag)

    @JvmStatic
    fun i(tag: String, message: String) = printLog(message, LogLevel.I, tag)

    @JvmStatic
    fun w(tag: String, message: String) = printLog(message, LogLevel.W, tag)

    @JvmStatic
    fun e(tag: String, message: String) = printLog(message, LogLevel.E, tag)
}

/*
 * Fans log calls out to registered XdbLogListener instances and writes nothing to Android's Log
 * itself. Every level helper funnels into the five-argument print, and the forms without a type
 * pass "devtool". Registration, removal and delivery are all skipped unless
 * HybridDevTool.isHDTValid() is true, so without a dev tool service nothing reaches any listener.
 */
package com.bytedance.ies.stark.framework

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object XDBLog {
    /**
     * Levels rise with severity from 0 to 5, on a scale separate from Android's Log priorities.
     */
    const val VERBOSE = 0
    const val DEBUG = 1
    const val INFO = 2
    const val WARN = 3
    const val ERROR = 4

    const val FATAL = 5 // fatal error message

    /**
     * Copy-on-write lets print loop over a snapshot while other threads add or remove listeners,
     * at the cost of a full copy on each change.
     */
    private val listeners = CopyOnWriteArrayList<XdbLogListener>()

    interface XdbLogListener {
        /**
         * 日志回调
         *
         * @param type        日志类型
         * @param level       日志等级
         * @param tag         日志tag
         * @param msg         日志文本
         * @param throwable   当打印日志出现异常时，这里返回该异常内容
         */
        fun print(type: String?, level: Int, tag: String, msg: Any?, throwable: Any?)
    }

    @JvmStatic
    fun addLogListener(listener: XdbLogListener) {
        // Without a valid dev tool, the listener is dropped silently. That validity comes from a
        // lookup cached once, so registering later will not help.
        if (HybridDevTool.isHDTValid()) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeLogListener(listener: XdbLogListener) {
        if (HybridDevTool.isHDTValid()) {
            listeners.remove(listener)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, msg: Any?, throwable: Any? = null) {
        print(DEBUG, tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun d(type: String, tag: String, msg: Any?, throwable: Any? = null) {
        print(type, DEBUG, tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: Any?, throwable: Any? = null) {
        print(ERROR, tag, msg, throwable)
    }

    /**
     * Java callers see only the four-argument form of this overload.
     */
    @JvmStatic
    fun e(type: String, tag: String, msg: Any?, throwable: Any? = null) {
        print(type, ERROR, tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun fatal(tag: String, msg: Any?, throwable: Any? = null) {
        print(FATAL, tag, msg, throwable)
    }

    @JvmStatic
    fun fatal(type: String, tag: String, msg: Any?, throwable: Any? = null) {
        print(type, FATAL, tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, msg: Any?, throwable: Any? = null) {
        print(INFO, tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun i(type: String, tag: String, msg: Any?, throwable: Any? = null) {
        print(type, INFO, tag, msg, throwable)
    }

    /**
     * Maps Android Log priority constants onto this scale. For example, Log.WARN (5) becomes WARN
     * (3) and Log.VERBOSE (2) becomes VERBOSE (0).
     */
    @JvmStatic
    fun parseSystemLogLevel(level: Int): Int {
        return when (level) {
            Log.VERBOSE -> VERBOSE
            // ASSERT maps to FATAL; unknown levels map to INFO, e.g. 99 gives 2.
            Log.DEBUG -> DEBUG
            Log.ASSERT -> FATAL
            Log.INFO -> INFO
            Log.WARN -> WARN
            Log.ERROR -> ERROR
            else -> INFO
        }
    }

    @JvmStatic
    @JvmOverloads
    fun v(tag: String, msg: Any?, throwable: Any? = null) {
        print(VERBOSE, tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun v(type: String, tag: String, msg: Any?, throwable: Any? = null) {
        print(type, VERBOSE, tag, msg, throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: Any?, throwable: Any? = null) {
        print(WARN, tag, msg, throwable)
    }

    @JvmStatic
    fun w(type: String, tag: String, msg: Any?, throwable: Any? = null) {
        print(type, WARN, tag, msg, throwable)
    }

    @JvmStatic
    fun print(level: Int, tag: String, msg: Any?, throwable: Any? = null) {
        print("devtool", level, tag, msg, throwable)
    }

    @JvmStatic
    fun print(type: String, level: Int, tag: String, msg: Any?, throwable: Any? = null) {
        if (HybridDevTool.isHDTValid()) {
            // Listeners run on the caller's thread in registration order. An exception thrown by
            // one is not caught, so it skips the later listeners and reaches the code that logged.
            for (l in listeners) {
                l.print(type, level, tag, msg, throwable)
            }
        }
    }
}

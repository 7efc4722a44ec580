/*
 * Calls SystemClock.currentThreadTimeMicro reflectively, resolving the method once on first use. A
 * missing method, a failed invocation or a non-Long result all yield 0.
 */
package com.bytedance.express.util

import android.os.SystemClock

import java.lang.reflect.Method

object ThreadTimeUtil {

    private val clazz: Class<SystemClock> = SystemClock::class.java

    private val method: Method?  by lazy {
        kotlin.runCatching {
            clazz.getMethod("currentThreadTimeMicro")
        }.getOrNull()
    }

    @JvmStatic
    fun currentThreadTimeMicro() :Long {
        return kotlin.runCatching {
            (method?.invoke(null) as? Long) ?: 0
        }.getOrDefault(0)
    }
}

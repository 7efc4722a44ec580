// Stand-in for the privacy SDK's stack helper: the stack of a recorded call without the SDK's own frames.
package com.bytedance.timon_monitor_impl.util

object StackTraceUtils {
    private val sdkPackages = listOf("com.bytedance.timon", "com.bytedance.helios", "com.bytedance.ruler", "com.bytedance.express")

    @JvmStatic
    fun getAndRemoveSelfStack(throwable: Throwable?): String {
        throwable ?: return ""
        val frames = throwable.stackTrace.dropWhile { frame -> sdkPackages.any { frame.className.startsWith(it) } }
        throwable.stackTrace = frames.toTypedArray()
        return frames.joinToString("\n") { "at $it" }
    }
}

/*
 * Contract for receiving errors and leveled log messages, each with a tag.
 */
package com.bytedance.lynx.hybrid.utils

interface HybridLogger {
    fun onReject(t: Throwable, message: String = "", tag: String)
    fun onLog(message: String, level: LogLevel, tag: String)
}

/*
 * Logging backend that the Logger object forwards to, with one method per level taking a tag,
 * message and optional throwable. setLogImpl swaps in the host ILogger that does the actual
 * writing.
 */
package com.bytedance.helios.api.consumer

import com.bytedance.helios.api.host.ILogger

interface ILogAdapter {
    fun d(tag: String, msg: String, throwable: Throwable?)
    fun e(tag: String, msg: String, throwable: Throwable?)
    fun i(tag: String, msg: String, throwable: Throwable?)
    fun setLogImpl(logger: ILogger)
    fun v(tag: String, msg: String, throwable: Throwable?)
    fun w(tag: String, msg: String, throwable: Throwable?)
}

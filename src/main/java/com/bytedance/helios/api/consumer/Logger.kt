/*
 * Forwards log calls to the ILogAdapter supplied by init, dropping any call whose level number is
 * below the configured threshold. Until init runs the adapter is null, so every call, including
 * setImpl, does nothing.
 */
package com.bytedance.helios.api.consumer

import com.bytedance.helios.api.HeliosEnv
import com.bytedance.helios.api.host.ILogger

object Logger {
    private var mAdapter: ILogAdapter? = null

    /**
     * Defaults to 1, the lowest level, so every call passes; e.g. init with 4 lets only w (4) and
     * e (5) through.
     */
    private var logLevel = LEVEL_DEBUG

    private const val LEVEL_DEBUG = 1

    private const val LEVEL_VERBOSE = 2

    private const val LEVEL_INFO = 3

    private const val LEVEL_WARNING = 4

    private const val LEVEL_ERROR = 5

    @JvmStatic
    fun init(adapter: ILogAdapter, logLevel: Int) {
        mAdapter = adapter
        // Qualified with Logger because the parameter of the same name shadows the property.
        Logger.logLevel = logLevel
    }

    @JvmStatic
    fun setImpl(logger: ILogger) {
        mAdapter?.setLogImpl(logger)
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, msg: String, throwable: Throwable? = null) {
        if (LEVEL_DEBUG >= logLevel) {
            mAdapter?.d(tag, msg, throwable)
        }
        HeliosEnv.get().isOffLineEnv()
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, msg: String, throwable: Throwable? = null) {
        if (LEVEL_INFO >= logLevel) {
            mAdapter?.i(tag, msg, throwable)
        }
        HeliosEnv.get().isOffLineEnv()
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: String, throwable: Throwable? = null) {
        if (LEVEL_WARNING >= logLevel) {
            mAdapter?.w(tag, msg, throwable)
        }
        HeliosEnv.get().isOffLineEnv()
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, throwable: Throwable? = null) {
        if (LEVEL_ERROR >= logLevel) {
            mAdapter?.e(tag, msg, throwable)
        }
        HeliosEnv.get().isOffLineEnv()
    }
}

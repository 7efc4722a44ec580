/*
 * Thin wrapper over Logger that writes every message under the MRC_android tag. d, e and testD log
 * the message alone, while dPico prefixes it with [pico] and the class name.
 */
package com.quasavex.mrc.business.utils

import com.bytedance.android.standard.tools.logging.Logger

object LogUtils {

    const val MRC_LOG_TAG = "MRC_android"

    var toLogcat = true

    fun d(clazzName: String, log: String?) {
        Logger.d("MRC_android", "${log}")
    }

    fun dPico(clazzName: String, log: String?) {
        Logger.d(MRC_LOG_TAG, "[pico]${clazzName}${": "}${log}")
    }

    fun e(clazzName: String, log: String?) {
        Logger.e(MRC_LOG_TAG, "${log}")
    }

    fun testD(obj: Any, log: String?) {
        Logger.d(MRC_LOG_TAG, "${log}")
    }
}

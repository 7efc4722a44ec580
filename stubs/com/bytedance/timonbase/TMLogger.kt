// Stand-in for the privacy SDK's logger: hands on to the foundation logger.
package com.bytedance.timonbase

import com.bytedance.timon.foundation.TimonFoundation

object TMLogger {
    @JvmStatic
    fun d(tag: String, msg: String, vararg extra: Any?) {
        TimonFoundation.logger.d(tag, join(msg, extra), null)
    }

    @JvmStatic
    fun i(tag: String, msg: String, vararg extra: Any?) {
        TimonFoundation.logger.i(tag, join(msg, extra), null)
    }

    @JvmStatic
    fun e(tag: String, msg: String, throwable: Throwable? = null) {
        TimonFoundation.logger.e(tag, msg, throwable)
    }

    private fun join(msg: String, extra: Array<out Any?>): String =
        if (extra.isEmpty()) msg else msg + extra.joinToString(" ", " ")
}

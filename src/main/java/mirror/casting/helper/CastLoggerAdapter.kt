/*
 * Routes the cast SDK's ILogger output into the app's Logger, mapping error, warning and info onto
 * Logger.e, Logger.w and Logger.i. The throwable overload passes the exception on, so its stack
 * trace is logged too.
 */
package mirror.casting.helper

import com.zaltatro.cast.common.api.ILogger
import com.bytedance.android.standard.tools.logging.Logger

class CastLoggerAdapter : ILogger{
    override fun onError(tag: String, msg: String) {
        Logger.e(tag, msg)
    }

    override fun onError(tag: String, msg: String, e: Throwable) {
        Logger.e(tag, msg, e)
    }

    override fun onWarn(tag: String, msg: String) {
        Logger.w(tag, msg)
    }

    override fun onInfo(tag: String, msg: String) {
        Logger.i(tag, msg)
    }

    // Debug and verbose output of the SDK is not forwarded.
    override fun onDebug(tag: String, msg: String) {
    }

    override fun onVerbose(tag: String, msg: String) {
    }
}

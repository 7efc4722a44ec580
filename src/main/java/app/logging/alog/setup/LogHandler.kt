package app.logging.alog.setup

import android.util.Log
import com.bytedance.android.standard.tools.logging.Logger
import com.ss.android.agilelogger.ALog

/**
 * Writes each app log line to the persistent log (ALog), its tag carrying the app's prefix.
 */
class LogHandler : Logger.ILogHandler {
    override fun log(level: Int, tag: String, msg: String, tr: Throwable?) {
        val t = LogSettings.logTagPrefix + tag
        when (level) {
            Log.VERBOSE -> ALog.v(t, msg)
            Log.DEBUG -> ALog.d(t, msg)
            Log.INFO -> ALog.i(t, msg)
            Log.WARN -> ALog.w(t, msg)
            else -> if (tr != null) ALog.e(t, msg, tr) else ALog.e(t, msg)
        }
    }
}

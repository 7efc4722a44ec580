package unnamed

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.crash.CrashType
import com.bytedance.crash.ICrashCallback

/**
 * Writes every crash the crash reporter sees to the app log, with its type and thread.
 */
object NpthCrashCallback : ICrashCallback {
    override fun onCrash(type: CrashType, dump: String?, thread: Thread?) {
        Logger.e("NpthCrashCallback", "crash $type on ${thread?.name}: $dump")
    }
}

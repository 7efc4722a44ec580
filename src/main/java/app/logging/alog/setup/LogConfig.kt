package app.logging.alog.setup

import android.content.Context
import java.io.File

/**
 * Where the app's logs go: the process they belong to and the folder of exception logs.
 */
object LogConfig {
    @JvmStatic
    var processName = ""

    /** The exception-log folder of this process (a sub-folder [name] when given), made if missing. */
    @JvmStatic
    fun exceptionLogDir(context: Context, name: String): File {
        val base = File(context.filesDir, "logs/exception/" + processName.replace(':', '_'))
        val dir = if (name.isEmpty()) base else File(base, name)
        dir.mkdirs()
        return dir
    }
}

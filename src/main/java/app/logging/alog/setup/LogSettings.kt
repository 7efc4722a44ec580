package app.logging.alog.setup

/**
 * How the app's log lines are written: debug output, the prefix of every tag, and whether this is
 * the main process.
 */
object LogSettings {
    @JvmStatic
    var isDebug = false

    @JvmStatic
    var logTagPrefix = ""

    @JvmStatic
    var mainProcessMode = true
}

package pay.sdk.shared.outline

import app.tracking.GaltaNorCallBackCenter
import pay.report.ErrorReportTask

/**
 * Shared one-line helpers the pay pages call instead of repeating them.
 */
object Outline {

    /**
     * The task that reports a failed interface answer (method, code, message, extra); [from] names
     * how the report runs and is not sent.
     */
    @JvmStatic
    fun createCodeExceptionRunnable(method: String, code: String?, msg: String?, ext: String, from: String): Runnable =
        ErrorReportTask(method, code ?: "", msg ?: "", ext)

    /** Records the result code and tells the host now. */
    @JvmStatic
    fun notifyResultCode(code: Int) {
        GaltaNorCallBackCenter.getInstance().notifyStatus(code)
    }
}

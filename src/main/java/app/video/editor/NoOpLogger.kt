/*
 * Log sink that discards every logToLocal call.
 */
package app.video.editor

import com.ss.android.vesdk.VELogProtocol

class NoOpLogger : VELogProtocol {
    override fun logToLocal(logLevel: Int, tag: String?) {
    }
}

/*
 * Does the same level-for-level forwarding to Logger as WebLogCallback, but is declared with
 * non-null tag and message parameters and internal visibility.
 */
package webview.init

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.lynx.webview.internal.LogExCallback

internal class WebLogDelegate : LogExCallback {
    override fun onLogExd(tag: String, msg: String) {
        Logger.d(tag, msg)
    }

    override fun onLogExe(tag: String, msg: String) {
        Logger.e(tag, msg)
    }

    override fun onLogExi(tag: String, msg: String) {
        Logger.i(tag, msg)
    }
}

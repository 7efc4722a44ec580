/*
 * Routes the web SDK's debug, error and info log callbacks to Logger at the matching level,
 * passing tag and message through unchanged, including nulls.
 */
package webview.init

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.lynx.webview.internal.LogExCallback

class WebLogCallback : LogExCallback {
    override fun onLogExd(tag: String?, msg: String?) {
        Logger.d(tag, msg)
    }

    override fun onLogExe(tag: String?, msg: String?) {
        Logger.e(tag, msg)
    }

    override fun onLogExi(tag: String?, msg: String?) {
        Logger.i(tag, msg)
    }
}

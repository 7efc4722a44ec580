/*
 * Adds run-mode routing headers to URLs passed through the hybrid main URL interceptor. It copies
 * the incoming headers and adds environment headers when the run-mode service reports BOE or PPE.
 * It returns a new URL-and-headers pair with the URL unchanged.
 */
package app.pia.webview

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.lynx.hybrid.webkit.UrlAndHeaders
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.api.IRunModeService
import app.core2.TestModeManager

class RunModeUrlInterceptor : com.bytedance.lynx.hybrid.webkit.MainUrlInterceptor {
    override fun intercept(before: UrlAndHeaders): UrlAndHeaders {
        Logger.i("PicoMainUrlInterceptors", "before $before")
        // Copying leaves the incoming object's headers untouched and copes with null headers.
        val beforeHeaders = mutableMapOf<String, String>()
        before.headers?.let {
            beforeHeaders.putAll(it)
        }
        val toAddMap = HashMap<String, String>().apply {
            val iRunModeService = ServiceManager.getService(
                IRunModeService::class.java
            )
            val runMode: String =
                TestModeManager.cachedRunModeEnv
            // BOE is checked first, so if both checks report true, only the BOE pair is added.
            if (iRunModeService.isBOE()) {
                this["x-tt-env"] = runMode
                this["x-use-boe"] = "1"
            } else if (iRunModeService.isPPE()) {
                this["x-tt-env"] = runMode
                this["x-use-ppe"] = "1"
            }
        }
        // Added entries override incoming headers with the same name; for example, an incoming
        // x-tt-env is replaced by the cached run mode.
        beforeHeaders.putAll(toAddMap)
        return UrlAndHeaders(before.url, beforeHeaders).apply {
            Logger.i("PicoMainUrlInterceptors", "after $this")
        }
    }
}

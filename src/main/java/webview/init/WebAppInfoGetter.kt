/*
 * Supplies the web SDK with app and device details. Device and user ids come from the tracker
 * service passed in; version, aid, name and channel come from WebViewInit.appInfoProvider, which
 * is read again on each call. getAppInfo fills the full set, while getMinimumAppInfo fills only
 * aid, device id, update version code and channel. A missing service or value falls back to an
 * empty string, so both methods return a filled AppInfo and log it.
 */
package webview.init

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.lynx.webview.internal.AppInfo
import com.bytedance.lynx.webview.internal.AppInfoGetter
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.applog.IBdtrackerService

internal class WebAppInfoGetter(val bdtrackerService: IBdtrackerService?) : AppInfoGetter {
    override fun getAppInfo(): AppInfo {
        val info = AppInfo()
        val service: IBdtrackerService? = bdtrackerService
        // The elvis fallback covers both a null service and a null id returned by it.
        info.deviceId = service?.getDeviceId() ?: ""

        val provider: AppInfoProvider? = WebViewInit.appInfoProvider
        info.updateVersionCode = provider?.getUpdateVersionCode() ?: ""
        info.appId = provider?.getAid() ?: ""
        info.appName = provider?.getAppName() ?: ""
        info.channel = provider?.getChannel() ?: ""
        info.versionName = provider?.getVersionName() ?: ""
        info.userId = service?.getUserId() ?: ""
        Logger.i(
            "TTWebviewInit",
            "getAppInfo: ${info.appId}, ${info.deviceId}, ${info.channel}, ${info.versionName}, ${info.userId}"
        )
        return info
    }

    override fun getMinimumAppInfo(): AppInfo {
        val info = AppInfo()
        val service = bdtrackerService
        val provider: AppInfoProvider? = WebViewInit.appInfoProvider

        info.appId = provider?.getAid() ?: ""
        info.deviceId = service?.getDeviceId() ?: ""
        info.updateVersionCode = provider?.getUpdateVersionCode() ?: ""
        info.channel = provider?.getChannel() ?: ""
        Logger.i(
            "TTWebviewInit",
            "getMinimumAppInfo: appid:  ${info.appId}, deviceId: ${info.deviceId}, channel: ${info.channel}, updateVersionCode: ${info.updateVersionCode}"
        )
        return info
    }
}

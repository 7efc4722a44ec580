/*
 * Sets up the SDK monitor once, when the object is first loaded. It sets the config and report
 * endpoints for a fixed aid, each through ApkSigningBlock.resolveUrl, and builds a header of
 * device, app and channel fields from HostInfo. It then calls initMonitor with extension params
 * that return null. Nothing happens without a host context, and any exception is swallowed, so a
 * failed setup leaves monitoring off without notice.
 */
package app.tracking

import app.anim.ToastUtils2
import com.bytedance.framwork.core.sdkmonitor.SDKMonitor
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import org.json.JSONObject
import util.common.helpers.ApkSigningBlock

object MonitorInitializer {

	@JvmField
	public val initState: Int = 0
	init {
		try {
			val context = HostInfo.context
			if (context != null) {
				SDKMonitorUtils.setConfigUrl("YOUR_MONITOR_AID", ApkSigningBlock.resolveUrl("https://metrics.example/monitor/appmonitor/v2/settings"))
				SDKMonitorUtils.setDefaultReportUrl("YOUR_MONITOR_AID", ApkSigningBlock.resolveUrl("https://metrics.example/monitor/collect/"))
				val json = org.json.JSONObject()
				json.put("device_id", HostInfo.deviceId)
				json.put("host_aid", HostInfo.hostAid)
				// A missing channel is reported as "unknown".
				var channel = HostInfo.channel ?: "unknown"
				json.put("channel", channel)
				json.put("sdk_version", ToastUtils2.getSdkVersion())
				json.put("app_version", ToastUtils2.getAppVersion(context))
				json.put("update_version_code", HostInfo.updateVersionCode)
				SDKMonitorUtils.initMonitor(context, "YOUR_MONITOR_AID", json, object : SDKMonitor.IGetExtendParams {
					override fun getCommonParams(): Map<String, String>? {
						return null
					}
					override fun getSessionId(): String? {
						return null
					}
				})
			}
		} catch (e: Throwable) {
		}
	}
}

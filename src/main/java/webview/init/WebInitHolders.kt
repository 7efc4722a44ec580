package webview.init

import com.bytedance.applog.AppLog
import com.bytedance.crash.AttachUserData
import com.bytedance.lynx.webview.TTWebDataCenter

/** The data the web core adds to each crash report. */
object CrashAttachHolder {
    val attachData: AttachUserData = object : AttachUserData {}
}

/** Sends the web core's page and resource reports to the app's event log under the report's name. */
object DataReportListenerHolder {
    val listener = TTWebDataCenter.DataReportListener { name, data -> AppLog.onEventV3(name, data) }
}

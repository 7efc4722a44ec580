/*
 * Forwards the IM SDK's log callbacks to the app Logger. Any message with a throwable is raised to
 * warning level, with the throwable's text appended. Event reports are discarded.
 */
package com.quasavex.assistant.im.impl

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.metric.IImSDKMonitor
import org.json.JSONObject

class ImSdkMonitor : IImSDKMonitor {
    override fun alogi(tag: String, msg: String, throwable: Throwable?) {
        // For example, alogd with a throwable logs "msg, <throwable>" at warning level, not at
        // debug level.
        if (throwable != null) {
            Logger.w(tag, "$msg, $throwable")
        } else {
            Logger.i(tag, msg)
        }
    }

    override fun alogd(tag: String, msg: String, throwable: Throwable?) {
        if (throwable != null) {
            Logger.w(tag, "$msg, $throwable")
        } else {
            Logger.d(tag, msg)
        }
    }

    override fun monitorTeaEvent(
        event: String,
        data: JSONObject,
    ) {
    }
}

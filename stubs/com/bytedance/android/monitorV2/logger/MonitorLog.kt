// Stand-in for the hybrid monitor's logger.
package com.bytedance.android.monitorV2.logger

import android.util.Log

object MonitorLog {
    @JvmStatic fun d(tag: String, msg: String) { Log.d(tag, msg) }
    @JvmStatic fun i(tag: String, msg: String) { Log.i(tag, msg) }
    @JvmStatic fun w(tag: String, msg: String) { Log.w(tag, msg) }
    @JvmStatic fun e(tag: String, msg: String) { Log.e(tag, msg) }
}

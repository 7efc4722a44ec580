// Stand-in for the hybrid monitor's event carrying a native report.
package com.bytedance.android.monitorV2.event

class CommonEvent(val eventType: String) {
    var nativeInfo: Any? = null
        private set

    fun setNativeInfo(info: Any?) {
        nativeInfo = info
    }
}

// Stand-in for the bridge SDK's timing record of one web call; reported to the log.
package com.bytedance.sdk.xbridge.protocol.impl.lifecycle

import android.util.Log
import android.view.View

class LifeCycleMessageModel(
    val bridgeMethodName: String,
    val jsbMethodVersion: String?,
    val jsbBridgeSdk: String,
    val view: View?
) {
    var jsbStatusCode: Int? = null
    var jsbFuncCallStart = 0L
    var jsbFuncCallEnd = 0L
    var jsbFuncConvertParamsStart = 0L
    var jsbFuncConvertParamsEnd = 0L
    var jsbFuncPlatformMethodStart = 0L
    var jsbFuncPlatformMethodEnd = 0L
    var jsbCallbackThreadSwitchStart = 0L
    var jsbCallbackThreadSwitchEnd = 0L
    var jsbCallbackCallStart = 0L
    var jsbCallbackCallEnd = 0L
    var jsbCallbackConvertParamsStart = 0L
    var jsbCallbackConvertParamsEnd = 0L
    var jsbCallbackInvokeStart = 0L
    var jsbCallbackInvokeEnd = 0L

    fun reportPV() {
        Log.d(TAG, "pv $jsbBridgeSdk $bridgeMethodName status=$jsbStatusCode")
    }

    fun reportPerf() {
        Log.d(TAG, "perf $bridgeMethodName total=${jsbFuncCallEnd - jsbFuncCallStart}ms")
    }

    companion object {
        private const val TAG = "BDXBridgeLifeCycle"
    }
}

// Stand-in for the privacy SDK's cost reporter: logs how long an SDK step took.
package com.bytedance.helios.sdk.consumer

import com.bytedance.helios.api.consumer.Logger

object ReportWrapper {
    @JvmStatic
    @JvmOverloads
    fun report(label: String, startTime: Long, isMainProcess: Boolean = true) {
        Logger.d("Helios-Cost", "$label took ${System.currentTimeMillis() - startTime} ms (main=$isMainProcess)")
    }
}

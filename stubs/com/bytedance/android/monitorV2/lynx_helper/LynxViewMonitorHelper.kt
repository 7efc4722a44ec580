// Stand-in for the hybrid monitor's registry of monitored Lynx views and their settings.
package com.bytedance.android.monitorV2.lynx_helper

import android.view.View
import com.bytedance.android.monitorV2.lynx.config.LynxViewMonitorConfig
import java.util.Collections
import java.util.WeakHashMap

object LynxViewMonitorHelper {
    private val configs = Collections.synchronizedMap(WeakHashMap<View, LynxViewMonitorConfig>())

    @JvmStatic
    fun registerLynxMonitor(view: View, config: LynxViewMonitorConfig) {
        configs[view] = config
    }

    @JvmStatic
    fun configOf(view: View): LynxViewMonitorConfig? = configs[view]
}

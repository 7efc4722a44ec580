// Stand-in for the privacy SDK's anchors: camera and microphone use the app declares, checked when the app goes to the background, and floating windows.
package com.bytedance.helios.sdk.anchor

import com.bytedance.helios.api.config.SettingsModel
import com.bytedance.helios.api.consumer.Logger
import java.util.concurrent.ConcurrentHashMap

object AnchorManager {
    fun onNewSettings(settings: SettingsModel) {}

    /** On "onAppBackground" a resource still in use is reported. */
    @JvmStatic
    fun onAnchorStageChanged(stage: String, target: Any?) {
        if (stage == "onAppBackground") {
            CustomAnchorMonitor.inUse().forEach { Logger.w("Helios-Anchor", "$it still in use in background") }
        }
    }
}

object CustomAnchorMonitor {
    private val using = ConcurrentHashMap<String, Int>()

    private fun key(resource: Int, apiId: String, type: String) = "${if (resource == 1) "camera" else "microphone"}:$apiId:$type"

    /** [resource] 1: camera, 2: microphone. */
    @JvmStatic
    fun startUsing(resource: Int, apiId: String, type: String) {
        using.merge(key(resource, apiId, type), 1, Int::plus)
    }

    @JvmStatic
    fun stopUsing(resource: Int, apiId: String, type: String) {
        using.computeIfPresent(key(resource, apiId, type)) { _, count -> if (count > 1) count - 1 else null }
    }

    fun inUse(): Set<String> = using.keys
}

object FloatingViewMonitor {
    @Volatile
    var floatingViews = 0
        private set

    @JvmStatic
    fun onWindowViewAdded(args: Array<Any?>?) {
        floatingViews++
    }

    @JvmStatic
    fun onWindowViewRemoved(args: Array<Any?>?) {
        if (floatingViews > 0) floatingViews--
    }
}

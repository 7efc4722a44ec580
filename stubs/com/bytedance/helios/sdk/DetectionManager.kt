// Stand-in for the privacy SDK's detection manager: the detector of each guarded API, with an ApiConfig for every API in the hook table.
package com.bytedance.helios.sdk

import com.bytedance.helios.sdk.detector.ActionDetector
import com.bytedance.helios.sdk.detector.ApiConfig
import com.bytedance.helios.sdk.detector.ContentProviderAction
import com.bytedance.helios.sdk.detector.DefaultActionDetector
import com.bytedance.helios.sdk.detector.LocationAction
import com.bytedance.helios.sdk.detector.OneshotActionDetector
import com.bytedance.helios.statichook.config.ApiHookConfig

object DetectionManager {
    private val defaultDetector = DefaultActionDetector()

    private val detectors: List<ActionDetector> = listOf(LocationAction(), ContentProviderAction(), OneshotActionDetector())

    @Volatile
    var started = false
        private set

    init {
        ApiHookConfig.getApiConfigs().values.forEach { def ->
            val className = def.apiName.substringBeforeLast('.')
            val config = ApiConfig(className, def.apiName.substringAfterLast('.'), def.id)
            if (def.resourceName.isNotEmpty()) config.resourceName = def.resourceName
            config.resourceId = def.resourceId
            getActionDetector(def.id).addConfig(def.id, config)
        }
    }

    @JvmStatic
    fun getActionDetector(id: Int): ActionDetector = detectors.firstOrNull { id in it.interestedActionIds } ?: defaultDetector

    /** The config of [id]; one is made for an API the hook table doesn't list. */
    @JvmStatic
    fun getApiConfig(id: Int): ApiConfig? {
        val detector = getActionDetector(id)
        return detector.getApiConfig(id) ?: ApiConfig("unknown", "unknown", id).also { detector.addConfig(id, it) }
    }

    fun start() {
        started = true
    }
}

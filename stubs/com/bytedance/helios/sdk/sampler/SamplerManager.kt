// Stand-in for the privacy SDK's sampler: a ratio in [0, 1] decides how often something is sampled.
package com.bytedance.helios.sdk.sampler

import com.bytedance.helios.api.config.SettingsModel
import kotlin.random.Random

object SamplerManager {
    @Volatile
    var settings = SettingsModel()
        private set

    fun onNewSettings(newSettings: SettingsModel) {
        settings = newSettings
    }

    fun getSampleResult(ratio: Double): Boolean = ratio >= 1.0 || (ratio > 0.0 && Random.nextDouble() < ratio)
}

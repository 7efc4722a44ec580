// Stand-in for the privacy SDK's call counter: counts calls per API and tells when a configured limit is passed.
package com.bytedance.helios.sdk.rule.frequency

import com.bytedance.helios.api.config.SettingsModel
import com.bytedance.helios.api.consumer.FrequencyLog
import java.util.ArrayDeque

object ApiStatisticsManager {
    @Volatile
    private var configs: List<SettingsModel.FrequencyConfig> = emptyList()

    private val calls = HashMap<Int, ArrayDeque<Long>>()

    fun onNewSettings(settings: SettingsModel) {
        configs = settings.frequencyConfigs
    }

    /** Counts a call of [apiId] at [time]; returns the limits it passes. */
    @Synchronized
    fun record(apiId: Int, time: Long): List<FrequencyLog> {
        val relevant = configs.filter { apiId in it.apiIds }
        if (relevant.isEmpty()) return emptyList()
        val longest = relevant.maxOf { it.duration }
        val queue = calls.getOrPut(apiId) { ArrayDeque() }
        queue.addLast(time)
        while (queue.isNotEmpty() && time - queue.first() > longest) queue.removeFirst()
        return relevant.mapNotNull { config ->
            val count = config.apiIds.sumOf { id -> calls[id]?.count { time - it <= config.duration } ?: 0 }
            if (count > config.maxCount) FrequencyLog(config.name, count, config.maxCount, linkedMapOf(apiId.toString() to count)) else null
        }
    }
}

/*
 * Records one frequency entry's call count, its threshold and per-API call counts in insertion
 * order.
 */
package com.bytedance.helios.api.consumer

import androidx.annotation.Keep

@Keep
data class FrequencyLog(
    val name: String,
    val callCount: Int,
    val callThreshold: Int,
    val apiCallCountMap: MutableMap<String, Int> = linkedMapOf()
)

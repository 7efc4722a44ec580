/*
 * Holds frequency names and logs in insertion-ordered sets; @Keep stops shrinkers removing it.
 */
package com.bytedance.helios.api.consumer

import androidx.annotation.Keep

@Keep
data class FrequencyExtra(
    var frequencyNames: Set<String> = linkedSetOf(),
    var frequencyLogs: Set<FrequencyLog> = linkedSetOf()
)

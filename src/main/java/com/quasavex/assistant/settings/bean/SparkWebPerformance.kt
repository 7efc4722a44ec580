/*
 * Holds four switches read from JSON, each false unless the setting sets it; create() returns a
 * new instance with all four false, so the class is its own default provider.
 */
package com.quasavex.assistant.settings.bean

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.annotations.SerializedName

class SparkWebPerformance : IDefaultValueProvider<SparkWebPerformance> {
    @SerializedName("disable_preCreate")
    var disablePreCreate = false
    @SerializedName("disable_reUse")
    var disableReUse = false
    @SerializedName("disable_preRender")
    var disablePreRender = false
    @SerializedName("disable_prefetchData")
    var disablePrefetchData = false
    override fun create(): SparkWebPerformance {
        return SparkWebPerformance()
    }
}

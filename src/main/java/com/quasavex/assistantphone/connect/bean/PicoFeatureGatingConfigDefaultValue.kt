/*
 * Default feature gating JSON, parsed with Gson into PicoFeatureGatingConfigItem on each create
 * call; it nests enabled false under new_server_info_strategy, the same shape as
 * NewServerInfoStrategy.
 */
package com.quasavex.assistantphone.connect.bean

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

const val DEFAULT_PICO_FEATURE_GATING_CONFIG = """
{
    "new_server_info_strategy": {
        "enabled": false
    }
}
"""

class PicoFeatureGatingConfigDefaultValue: IDefaultValueProvider<PicoFeatureGatingConfigItem> {
    override fun create(): PicoFeatureGatingConfigItem {
        return Gson().fromJson(DEFAULT_PICO_FEATURE_GATING_CONFIG.trimIndent(), object : TypeToken<PicoFeatureGatingConfigItem>() {}.type)
    }
}

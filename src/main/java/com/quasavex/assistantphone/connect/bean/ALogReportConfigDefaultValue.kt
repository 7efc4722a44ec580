/*
 * Supplies the default log report setting by parsing DEFAULT_ALOG_CONFIG_ITEMS with Gson, building
 * a new object on every create call.
 */
package com.quasavex.assistantphone.connect.bean

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ALogReportConfigDefaultValue : IDefaultValueProvider<ALogReportConfigItem> {
    override fun create(): ALogReportConfigItem {
        return Gson().fromJson(DEFAULT_ALOG_CONFIG_ITEMS.trimIndent(), object : TypeToken<ALogReportConfigItem>() {}.type)
    }
}

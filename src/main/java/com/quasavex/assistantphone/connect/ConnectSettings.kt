package com.quasavex.assistantphone.connect

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.news.common.settings.converter.GsonConverter
import com.quasavex.assistantphone.connect.bean.AioConfigDefaultValue
import com.quasavex.assistantphone.connect.bean.AioConfigItem
import com.quasavex.assistantphone.connect.bean.AlogReportConfigItem
import com.quasavex.assistantphone.connect.bean.PicoFeatureGatingConfigDefaultValue
import com.quasavex.assistantphone.connect.bean.PicoFeatureGatingConfigItem

/**
 * The device-connection settings: the features of the all-in-one device page and the feature
 * gates; each has its built-in default until the settings bring a value.
 */
@Settings(storageKey = "connect_settings")
interface ConnectSettings : ISettings {
    @AppSettingGetter(key = "aio_config_items", desc = "device page features", owner = "connect")
    @TypeConverter(GsonConverter::class)
    @DefaultValueProvider(AioConfigDefaultValue::class)
    fun aioConfigItems(): List<AioConfigItem>?

    @AppSettingGetter(key = "pico_feature_gating_config", desc = "feature gates", owner = "connect")
    @TypeConverter(GsonConverter::class)
    @DefaultValueProvider(PicoFeatureGatingConfigDefaultValue::class)
    fun picoFeatureGatingConfig(): PicoFeatureGatingConfigItem

    @AppSettingGetter(key = "alog_report_config", desc = "debug log upload", owner = "connect")
    @TypeConverter(GsonConverter::class)
    fun alogReportConfigItem(): AlogReportConfigItem
}

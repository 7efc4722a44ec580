/*
 * Declares the app settings kept under the "assistant_settings" storage key, with each getter
 * bound to one remote JSON key and converted with Gson. AssistantSettings$$Impl implements it,
 * caching parsed objects and reading booleans straight from storage.
 */
package com.quasavex.assistant.hybrid.settings

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.news.common.settings.converter.GsonConverter
import com.quasavex.assistant.settings.bean.CommonNotifyDialog
import com.quasavex.assistant.settings.bean.PrivacyChanged
import com.quasavex.assistant.settings.bean.SparkWebPerformance

@Settings(storageKey = "assistant_settings")
interface AssistantSettings : ISettings {
    /**
     * 不添加通用参数
     */
    @AppSettingGetter(
        key = "avoid_add_common_param_list",
        desc = "不添加通用参数host列表",
        owner = "alice.dev"
    )
    /**
     * Returns null when the key is absent or its JSON fails to parse. The same holds for the other
     * list and object getters that have no default provider.
     */
    @TypeConverter(GsonConverter::class)
    fun avoidAddCommonParamList(): List<String>?

    /**
     * 通用引导提示
     */
    @AppSettingGetter(
        key = "notify_common_dialog",
        desc = "通用若提示弹窗配置项",
        owner = "alice.dev"
    )
    @TypeConverter(GsonConverter::class)
    fun commonNotifyDialog(): CommonNotifyDialog?

    /**
     * 是否开启开关投屏码建立链接
     */
    @AppSettingGetter(
        key = "cast_rtc_code_enable",
        desc = "投屏码建立连接",
        defaultBoolean = false,
        owner = "bob.dev"
    )
    /**
     * Yields false when storage or the key is absent, matching defaultBoolean.
     */
    @TypeConverter(GsonConverter::class)
    fun enableRtcCodeCast(): Boolean

    @AppSettingGetter(
        key = "spark_web_performance_config",
        desc = "强制关闭性能项",
        owner = "carol.dev"
    )
    /**
     * A missing key or a parse failure yields a fresh SparkWebPerformance from the default
     * provider instead of null.
     */
    @DefaultValueProvider(SparkWebPerformance::class)
    @TypeConverter(GsonConverter::class)
    fun enableSparkWebPerformance(): SparkWebPerformance?


    @AppSettingGetter(
        key = "customer_service_region_list",
        desc = "在线客服入口地区开关",
        owner = "bob.dev"
    )
    @TypeConverter(GsonConverter::class)
    fun getCustomerServiceRegionList(): List<String>?

    @AppSettingGetter(
        key = "lynx_surl_white_list",
        desc = "控制Lynx跳转白名单",
        owner = "dave.dev"
    )
    @TypeConverter(GsonConverter::class)
    fun lynxRouteSafeHosts(): List<String>?

    /**
     * 隐私相关政策变更
     */
    @AppSettingGetter(
        key = "privacy_changed_dialog_force",
        desc = "隐私弹窗配置项",
        owner = "alice.dev"
    )
    @TypeConverter(GsonConverter::class)
    fun privacyChanged(): PrivacyChanged?

    /**
     * 论坛页面是否使用spark容器,仅Android生效
     */
    @AppSettingGetter(
        key = "spark_activity_enable",
        desc = "论坛页面是否使用spark容器，仅Android生效",
        owner = "erin.dev"
    )
    /**
     * No defaultBoolean is given, yet the implementation still returns false when the key is
     * absent.
     */
    @TypeConverter(GsonConverter::class)
    fun sparkActivityEnable(): Boolean

}

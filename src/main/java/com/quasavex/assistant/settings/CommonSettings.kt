/*
 * Declares the typed getters for the settings group stored under "assistant_settings_common".
 * Annotations on each getter map it to a remote key and a Gson converter, and most getters also
 * get a default source. Five getters name a DefaultValueProvider, and BottomNavThemeConfig serves
 * as both its own return type and its own provider. noManualLoadingUrl uses defaultBoolean = true
 * instead. The last three list getters have no default, so in the implementation they return null
 * when nothing usable is stored.
 */
package com.quasavex.assistant.settings

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.news.common.settings.converter.GsonConverter
import com.quasavex.assistant.settings.bean.BoeBypassJSONDefaultValue
import com.quasavex.assistant.settings.bean.BottomNavThemeConfig
import com.quasavex.assistant.settings.bean.LocalBridgeAuthDomains
import com.quasavex.assistant.settings.bean.LocalUrlItem
import com.quasavex.assistant.settings.bean.LocalUrlItemDefaultValue
import com.quasavex.assistant.settings.bean.NetworkBypassBoe
import com.quasavex.assistant.settings.bean.NewPersonItemDefaultValue
import com.quasavex.assistant.settings.bean.OpenInAppHost
import com.quasavex.assistant.settings.bean.PersonItems
import com.quasavex.assistant.settings.bean.UriItem

/**
 * @Description 公共配置项管理
 */
@Settings(storageKey = "assistant_settings_common")
interface CommonSettings : ISettings {

    /**
     * 本地构建URL集合
     */
    @AppSettingGetter(key = "app_url_list", desc = "客户端上前端页面入口地址", owner = "jdoe")
    @DefaultValueProvider(LocalUrlItemDefaultValue::class)
    @TypeConverter(GsonConverter::class)
    fun appUrlList(): List<LocalUrlItem>?

    @AppSettingGetter(key = "bottom_nav_tab_theme", desc = "底tab图标字色配置", owner = "asmith")
    @DefaultValueProvider(BottomNavThemeConfig::class)
    @TypeConverter(GsonConverter::class)
    fun bottomNavTabThemeConfig(): BottomNavThemeConfig?

    /**
     * @description JSB鉴权域名列表
     */
    @AppSettingGetter(key = "bridge_auth_domains", desc = "JSB鉴权域名列表", owner = "asmith")
    @DefaultValueProvider(LocalBridgeAuthDomains::class)
    @TypeConverter(GsonConverter::class)
    fun bridgeAuthDomains(): List<String>?

    @AppSettingGetter(key = "network_bypass_boe", desc = "Boe配置项，防止域名被添加boe后缀", owner = "asmith")
    @DefaultValueProvider(BoeBypassJSONDefaultValue::class)
    /**
     * 网络层Boe配置项
     */
    @TypeConverter(GsonConverter::class)
    fun networkBypassBoe(): NetworkBypassBoe?

    @AppSettingGetter(key = "my_center_config_v2", desc = "新版本个人中心配置", owner = "asmith")
    @DefaultValueProvider(NewPersonItemDefaultValue::class)
    @TypeConverter(GsonConverter::class)
    fun newPersonItems():PersonItems?

  @AppSettingGetter(
    key = "android_no_manual_loading_url", defaultBoolean = true, desc = "解决H5重定向问题", owner = "bkline"
  )
  /**
   * The implementation reads this key with the storage's boolean getter and returns true when the
   * key is absent, so Gson is not involved on that path.
   */
  @TypeConverter(GsonConverter::class)
  fun noManualLoadingUrl(): Boolean

  /**
   * No DefaultValueProvider is given, so a missing key or unparsable JSON makes the implementation
   * return null rather than a default list.
   */
  @AppSettingGetter(
    key = "open_in_app_h5_host_list",
    desc = "在App内打开的Host列表",
    owner = "cmoore"
  )
  /**
   * The stored value is a JSON array string that Gson turns into OpenInAppHost items.
   */
  @TypeConverter(GsonConverter::class)
  fun openInAppH5HostList(): List<OpenInAppHost>?

  @AppSettingGetter(key = "spark_open_blacklist", desc = "不能用spark打开的URL列表，用于改造到spark的页面回退到原来打开方式", owner = "dlane")
  @TypeConverter(GsonConverter::class)
  fun sparkOpenBlacklist(): List<UriItem>?

  @AppSettingGetter(key = "spark_clean_history_url_list", desc = "spark容器下需要清理历史的url列表，用于解决某些链接使用了重定向等，导致无法一次返回的问题", owner = "dlane")
  @TypeConverter(GsonConverter::class)
  fun sparkCleanHistoryUrlList(): List<UriItem>?
}

/*
 * Declares the single gaia_switch setting, stored under gaia_settings, for both settings
 * frameworks. GaiaSettings$$Impl and GaiaSettings$$ImplX implement it, each returning a GaiaConfig
 * with DefaultGaiaConfig as the fallback.
 */
package com.bytedance.android.gaia.setting;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;

@Settings(storageKey = "gaia_settings")
@SettingsX(storageKey = "gaia_settings")
public interface GaiaSettings extends ISettings, com.bytedance.platform.settingsx.api.ISettings {

    /**
     * Both annotation sets name the same key and default provider, so the two implementations read
     * and expose the same setting.
     */
    @AppSettingGetter(key = "gaia_switch", owner = "demo.owner", desc = "Gaia相关监控settings控制")

    //DefaultValueProvider指定一个提供默认值的类
    @DefaultValueProvider(DefaultGaiaConfig.class)
    //线上配置的数据通过类型转换器解析为GaiaConfig对象
    @TypeConverter(GsonConverter.class)

    //兼容settingX的注解
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter(key = "gaia_switch", owner = "demo.owner", desc = "Gaia相关监控settings控制")
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider(DefaultGaiaConfig.class)
    GaiaConfig getGaiaSettings();
}

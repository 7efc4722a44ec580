/*
 * Declares the settings contract whose single getter yields the parsed invite-code fission bean.
 */
package com.quasavex.assistantphone.base.bean.v2

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.news.common.settings.converter.GsonConverter

/**
 * The implementation combines this storageKey with the interface's full name to form its MetaInfo
 * key.
 */
@Settings(storageKey = "local_invite_code_cfg")
interface InviteCodeFissionSettings : ISettings {
    @AppSettingGetter(
        owner = "jdoe",
        key = "invite_code_fission_cfg",
        desc = "个人中心-福利页面配置"
    )
    /**
     * The stored value is a JSON string that Gson turns into the bean.
     */
    @TypeConverter(GsonConverter::class)
    fun getInviteCodeFissionBean(): InviteCodeFissionBean?
}

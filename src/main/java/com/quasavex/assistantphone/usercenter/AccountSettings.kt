/*
 * Declares the settings contract stored under "account_settings"; AccountSettings$$Impl implements
 * it with storage, caching and updates.
 */
package com.quasavex.assistantphone.usercenter

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.news.common.settings.converter.GsonConverter

@Settings(storageKey = "account_settings")
interface AccountSettings : ISettings {
    /**
     * The stored value is a JSON string that GsonConverter turns into a list, or null when it is
     * absent.
     */
    @AppSettingGetter(desc = "登录态共享token域名白名单", key = "share_login_token_list", owner = "jdoe")
    @TypeConverter(GsonConverter::class)
    fun shareLoginTokenList(): List<String>?
}

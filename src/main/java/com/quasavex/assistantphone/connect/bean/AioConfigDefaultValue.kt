/*
 * Supplies the default menu list by parsing DEFAULT_AIO_CONFIG_ITEMS into AioConfigItem objects,
 * parsing anew on every create call.
 */
package com.quasavex.assistantphone.connect.bean

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AioConfigDefaultValue : IDefaultValueProvider<List<AioConfigItem>> {
    override fun create(): List<AioConfigItem> {
        return Gson().fromJson(DEFAULT_AIO_CONFIG_ITEMS.trimIndent(), object : TypeToken<List<AioConfigItem>>() {}.type)
    }
}

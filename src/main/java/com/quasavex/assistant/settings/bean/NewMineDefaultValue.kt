/*
 * Default value provider whose create always returns true for this boolean setting.
 */
package com.quasavex.assistant.settings.bean

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider

class NewMineDefaultValue : IDefaultValueProvider<Boolean> {
    override fun create(): Boolean {
        return true
    }
}

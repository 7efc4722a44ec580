/*
 * Reads or writes an AppSetting through a Context; both calls return a Boolean.
 */
package com.bytedance.ies.stark.framework.service.setting

import android.content.Context

interface ICompatSettingService {
    fun get(context: Context, setting: AppSetting): Boolean
    fun set(context: Context, setting: AppSetting): Boolean
}

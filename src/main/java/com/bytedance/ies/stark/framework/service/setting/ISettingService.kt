/*
 * Reads an AppSetting's value through a Context, or writes it.
 */
package com.bytedance.ies.stark.framework.service.setting

import android.content.Context

interface ISettingService {

    fun get(context: Context, setting: AppSetting): Any?

    fun set(context: Context, setting: AppSetting)
}

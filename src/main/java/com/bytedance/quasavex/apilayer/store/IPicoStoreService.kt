/*
 * Declares store-settings operations: a suspending fetch, an opener that needs a Context, an
 * entrance-visibility check and a device name for store tabs.
 */
package com.bytedance.quasavex.apilayer.store

import android.content.Context
import com.bytedance.news.common.service.manager.IService

/**
 * Call fetchStoreSettingsData from a coroutine.
 */
interface IPicoStoreService: IService {

    /**
     * 获取商店/商城设置数据
     */
    suspend fun fetchStoreSettingsData()

    /**
     * 打开商店/商城设置页
     */
    fun openStoreSettings(context: Context)

    /**
     * 商店/商城设置入口能否显示，用于某些情况下不显示商城设置入口。
     */
    fun isStoreSettingEntranceVisible(): Boolean

    /**
     * 获取商店的设备名称，供商店切换使用。
     */
    fun getDeviceNameForStoreTab(): String
}
